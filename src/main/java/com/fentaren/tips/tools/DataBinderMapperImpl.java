/*
 * Maps layout ids and binding ids to data binding classes for this module, and gives the data
 * binding runtime two further mappers to consult through collectDependencies. Its lookup tables
 * live in nested holder classes. The layout table is empty and the name table holds only id 0. So
 * getLayoutId answers 0 for every tag, both getDataBinder overloads return null, and the
 * dependency mappers supply any real bindings.
 */
package com.fentaren.tips.tools;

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
  private static final SparseIntArray EMPTY_ID_MAP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and with an empty map every layoutId misses,
    // so the tag check is skipped and null is returned.
    if (EMPTY_ID_MAP.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if (views == null || views.length == 0) {
      return null;
    }
    if (EMPTY_ID_MAP.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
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
    Integer tmpVal = LayoutIdMap.idByName.get(tag);
    return tmpVal == null ? 0 : tmpVal.intValue();
  }

  @Override
  public String convertBrIdToString(int localId) {
    return ExtraNameMap.nameById.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fentaren.common.DataBinderMapperImpl());
    return result;
  }

  private static class LayoutIdMap {
    static final HashMap<String, Integer> idByName = new HashMap<String, Integer>(0);
  }

  private static class ExtraNameMap {
    static final SparseArray<String> nameById = new SparseArray<String>(2);
    static {
            nameById.put(0, "_all");
    }
  }
}
