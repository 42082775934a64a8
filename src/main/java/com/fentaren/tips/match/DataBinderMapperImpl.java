/*
 * Maps data-binding layout ids, variable ids and tags for this module, and returns the mappers of
 * three other modules from collectDependencies. In this module the layout and tag tables are
 * empty, so the binder and layout-id lookups here give null or 0. Only the variable-id table has
 * entries.
 */
package com.fentaren.tips.match;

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
   * Empty table of layout ids. SparseIntArray.get yields 0 for a missing key, so the tag checks
   * below run only for ids that have been put here.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag missing from KeyMap also yields 0, the same as a null tag.
    Integer tmpVal = KeyMap.nameToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localizedLayoutId) {
    // Id 0 gives "_all", 1 gives "vm", and any other id gives null from SparseArray.get.
    String ret = IdMap.idToName.get(localizedLayoutId);
    return ret;
  }

  private static class IdMap {
    static final SparseArray<String> idToName = new SparseArray<String>(3);
    static {
      idToName.put(0, "_all");
      idToName.put(1, "vm");
    }
  }

  private static class KeyMap {
    static final HashMap<String, Integer> nameToId = new HashMap<String, Integer>(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A fresh list of three mappers is built on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fentaren.common.DataBinderMapperImpl());
    result.add(new com.fentaren.tips.recharge.DataBinderMapperImpl());
    return result;
  }
}
