/*
 * Data binding mapper for this module that has no layouts of its own. Its layout-id table is
 * empty, so neither getDataBinder overload ever returns a binding, and getLayoutId gives 0 for any
 * tag. Its working part is collectDependencies, which hands the binding framework the base-adapter
 * mapper and three other modules' mappers to resolve bindings through.
 */
package com.fentaren.tips.user;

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
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // With LAYOUT_IDS empty, get returns the default 0, so this check never throws and the method
    // falls through to null.
    if (LAYOUT_IDS.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views != null && views.length != 0 && LAYOUT_IDS.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Every tag misses the empty table and so is reported as 0.
    Integer id = LayoutIdLookup.KEYS.get(tag);
    return id != null ? id : 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return BrLookup.KEYS.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fentaren.common.DataBinderMapperImpl());
    result.add(new com.fentaren.tips.digital.DataBinderMapperImpl());
    result.add(new com.fentaren.tips.match.DataBinderMapperImpl());
    return result;
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> KEYS = new HashMap<String, Integer>(0);
  }

  private static class BrLookup {
    /**
     * Only id 0 is registered, mapped to "_all"; any other id yields null.
     */
    static final SparseArray<String> KEYS = new SparseArray<String>(2);

    static {
      KEYS.put(0, "_all");
    }
  }
}
