/*
 * Resolves data-binding objects for this module's two layouts. A layout resource id is first
 * mapped to a small internal constant, then the view's tag is checked against the expected layout
 * tag, and the matching binding implementation is constructed. The class also maps tags back to
 * layout ids and binding ids to variable names. It lists the mappers of dependent modules for
 * layouts it does not handle.
 */
package com.fentaren.tips.recharge;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.fentaren.tips.recharge.binding.ActivityTipBindingImpl;
import com.fentaren.tips.recharge.binding.FragmentCouponListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYTIP = 1;

  private static final int LAYOUT_FRAGMENTCOUPONLIST = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tip, LAYOUT_ACTIVITYTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_list, LAYOUT_FRAGMENTCOUPONLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int internalId) {
    // SparseIntArray.get returns 0 for an unknown key, so any layout outside this module skips to
    // the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout inflated without its tag is a hard error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }

      switch(localizedLayoutId) {

        case  LAYOUT_ACTIVITYTIP: {
          // The tag must match exactly; for example, a view tagged for fragment_coupon_list but
          // passed with R.layout.activity_tip throws below.
          if ("layout/activity_tip_0".equals(tag)) {
            return new ActivityTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tip is invalid. Received: " + tag);
        }

        case  LAYOUT_FRAGMENTCOUPONLIST: {
          if ("layout/fragment_coupon_list_0".equals(tag)) {
            return new FragmentCouponListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coupon_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int internalId) {
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer tmpVal = LayoutTagMap.layoutIdsByTag.get(tag);
    // An unknown tag yields 0.
    return tmpVal == null ? 0 : tmpVal.intValue();
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    // Returns null for ids other than 0 and 1.
    return VariableNameMap.variableNames.get(localizedId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the base adapters mapper and the common module's mapper so the data-binding runtime can
    // consult them for layouts not listed here.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fentaren.common.DataBinderMapperImpl());
    return result;
  }

  private static class VariableNameMap {
    static final SparseArray<String> variableNames = new SparseArray<>(3);
    static {
      variableNames.put(0, "_all");
      variableNames.put(1, "vm");
    }
  }

  private static class LayoutTagMap {
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(2);
    static {
      layoutIdsByTag.put("layout/activity_tip_0", R.layout.activity_tip);
      layoutIdsByTag.put("layout/fragment_coupon_list_0", R.layout.fragment_coupon_list);
    }
  }
}
