/*
 * Supplies the data binding mapper for this package. Its layout, tag and variable tables are
 * empty, so both getDataBinder overloads only ever return null or throw, never a binding.
 * getLayoutId and convertBrIdToString fall back to 0 and null for anything not in those tables.
 * collectDependencies hands the framework two other mappers to consult.
 */
package com.fentaren.tips.digital;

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
 * DataBinder映射实现
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an absent key, and TAG_REQUIRED_IDS holds no keys, so
        // every layoutId takes the else branch.
        if (TAG_REQUIRED_IDS.get(layoutId) > 0) {
            if (view.getTag() != null) {
                return null;
            }
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }


    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        // check the tag of the first view
        int tagRequiredId = TAG_REQUIRED_IDS.get(layoutId);
        // A positive entry would mean the layout needs a tagged root, and a missing tag on the
        // first view would throw. Any id absent from the table returns null.
        if (tagRequiredId > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        } else {
            return null;
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag is answered like an unknown one, with 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.LAYOUT_IDS.get(tag);
        // HashMap.get gives null for an absent tag, and unboxing that would throw, so it is mapped
        // to 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localizedId) {
        // Only id 0 is registered, so every other id yields null.
        return VariableNameLookup.VARIABLE_NAMES.get(localizedId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 matches the two mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.fentaren.common.DataBinderMapperImpl());
        return result;
    }

    /**
     * Nothing is ever put here, so get(layoutId) always yields the default 0.
     */
    private static final SparseIntArray TAG_REQUIRED_IDS = new SparseIntArray(0);

    private static class VariableNameLookup {
        final static SparseArray<String> VARIABLE_NAMES = new SparseArray<>(2);

        static {
            VARIABLE_NAMES.put(0, "_all");
        }
    }

    private static class LayoutIdLookup {

        /**
         * Empty, so getLayoutId returns 0 for every non-null tag.
         */
        final static HashMap<String, Integer> LAYOUT_IDS =
                new HashMap<>(0);
    }
}
