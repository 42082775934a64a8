/*
 * Data Binding mapper for a module that has no binding layouts of its own. Its layout table and
 * tag table are empty, so its lookups only ever yield 0 or null. Its useful part is
 * collectDependencies, which lists the other modules' mappers so the library can consult them for
 * their layouts.
 */
package com.fentaren.tips.app.cooperate;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * This map is empty, so get returns 0 for every layout id and the tag checks below never run.
   */
  private static final SparseIntArray emptyIdMap = new SparseIntArray(0);

  private static class NameToIdHolder {
    static final HashMap<String, Integer> nameToId = new HashMap<String, Integer>(0);
  }

  private static class IdToNameHolder {
    static final SparseArray<String> idToName;

    static {
      // Only id 0 is registered, and the Data Binding library reserves it for "_all", meaning all
      // properties.
      idToName = new SparseArray<String>(2);
      idToName.put(0, "_all");
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,  int layoutId) {
    int localizedLayoutId = emptyIdMap.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,  int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = emptyIdMap.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both yield 0, meaning no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = NameToIdHolder.nameToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    // Returns null for any id other than 0.
    return IdToNameHolder.idToName.get(localizedId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fentaren.common.DataBinderMapperImpl());
    result.add(new com.fentaren.tips.data.DataBinderMapperImpl());
    result.add(new com.fentaren.tips.digital.DataBinderMapperImpl());
    result.add(new com.fentaren.tips.event.DataBinderMapperImpl());
    result.add(new com.fentaren.tips.match.DataBinderMapperImpl());
    return result;
  }
}
