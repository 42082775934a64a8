/*
 * Supplies the data-binding mapper for this module. Both getDataBinder overloads look the layout
 * id up in an empty SparseIntArray, which returns 0 for any key, so the tag check is skipped and
 * null comes back. getLayoutId likewise finds nothing in an empty map. convertBrIdToString knows
 * only id 0. collectDependencies hands the framework the mappers of eight other modules, which
 * hold the bindings this one does not.
 */
package com.fentaren.tips.app.tips;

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
        // A missing key reads as 0, so only positive values mean this module owns the layout.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
        // A null tag maps to 0 rather than failing the HashMap lookup.
        if(tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int layoutId) {
        // Id 0 gives "_all"; SparseArray.get returns null for any other id.
        return InnerLayoutLookup.sKeys.get(layoutId);
    }

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    }

    private static class InnerLayoutLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(2);
        static {
            sKeys.put(0, "_all");
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 8 matches the eight mappers added below.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.fentaren.common.DataBinderMapperImpl());
        result.add(new com.fentaren.tips.data.DataBinderMapperImpl());
        result.add(new com.fentaren.tips.digital.DataBinderMapperImpl());
        result.add(new com.fentaren.tips.event.DataBinderMapperImpl());
        result.add(new com.fentaren.tips.match.DataBinderMapperImpl());
        result.add(new com.fentaren.tips.tools.DataBinderMapperImpl());
        result.add(new com.fentaren.tips.user.DataBinderMapperImpl());
        return result;
    }
}
