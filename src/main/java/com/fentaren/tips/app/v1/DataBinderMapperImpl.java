/*
 * Data binding mapper for a module that registers no layouts of its own: its layout and
 * empty-layout tables are empty, and the key table holds only "_all" at id 0. Binding requests
 * therefore resolve to null here, and the framework finds real bindings through the five mappers
 * returned by collectDependencies.
 */
package com.fentaren.tips.app.v1;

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

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if(emptyLayoutIds.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException( "view must have a tag");
      } else {
        return null;
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty views array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if(emptyLayoutIds.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException( "view must have a tag");
      } else {
        return null;
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags and null both map to 0; checking tmpVal before unboxing avoids a
    // NullPointerException when the tag is absent.
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int layoutId) {
    // Returns "_all" for id 0 and null for any id not in KeyLookup.
    return KeyLookup.keys.get(layoutId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The five dependency mappers, one per other module plus the library base adapters, are
    // created fresh on every call.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fentaren.common.DataBinderMapperImpl());
    result.add(new com.fentaren.tips.data.DataBinderMapperImpl());
    result.add(new com.fentaren.tips.event.DataBinderMapperImpl());
    result.add(new com.fentaren.tips.user.DataBinderMapperImpl());
    return result;
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  private static class KeyLookup {
    static final SparseArray<String> keys = new SparseArray<String>(2);
    static {
        keys.put(0, "_all");
    }
  }

  private static final SparseIntArray emptyLayoutIds = new SparseIntArray(0);
}
