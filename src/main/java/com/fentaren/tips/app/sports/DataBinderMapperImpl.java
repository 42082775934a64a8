/*
 * Data-binding mapper whose lookup tables are empty or hold only the "_all" id, so its binder and
 * layout lookups answer null or 0. The mappers returned by collectDependencies are left to do the
 * binding.
 */
package com.fentaren.tips.app.sports;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binding mapper for this module. It binds no layouts itself and relies on the mappers listed by
 * collectDependencies().
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty, so get returns 0 for every layout id and the missing-tag checks below never throw.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if(tagRequiredIds.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] roots, int layoutId) {
    if(roots == null || roots.length == 0 || tagRequiredIds.get(layoutId) <= 0
      || roots[0].getTag() != null) {
      return null;
    }
    throw new RuntimeException("view must have a tag");
  }

  @Override
  public int getLayoutId(String name) {
    // A null name yields 0, the same answer as an unknown name.
    if(name == null) {
      return 0;
    }
    Integer id = InnerIdLookup.idsByName.get(name);
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 0 maps to "_all"; any other id gives null.
    return InnerNameLookup.namesById.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Eight mappers are listed, filling the initial capacity exactly.
    ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(8);
    mappers.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    mappers.add(new com.fentaren.common.DataBinderMapperImpl());
    mappers.add(new com.fentaren.tips.app.tips.DataBinderMapperImpl());
    mappers.add(new com.fentaren.tips.data.DataBinderMapperImpl());
    mappers.add(new com.fentaren.tips.digital.DataBinderMapperImpl());
    mappers.add(new com.fentaren.tips.event.DataBinderMapperImpl());
    mappers.add(new com.fentaren.tips.match.DataBinderMapperImpl());
    mappers.add(new com.fentaren.tips.user.DataBinderMapperImpl());
    return mappers;
  }

  /**
   * Held in nested classes, so each table is created only when its lookup method first loads the
   * class.
   */
  private static class InnerIdLookup {
    static final HashMap<String, Integer> idsByName = new HashMap<String, Integer>(0);
  }

  private static class InnerNameLookup {
    static final SparseArray<String> namesById = new SparseArray<String>(2);

    static {
        namesById.put(0, "_all");
    }
  }
}
