/*
 * Maps layout and binding IDs to generated data-binding classes for this module, but its own
 * tables are empty, so each lookup here yields null, 0 or the single "_all" name. The data-binding
 * framework also walks collectDependencies to reach the two library mappers listed there.
 */
package com.fentaren.tips.union;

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
    private static final SparseIntArray requiresTagIds = new SparseIntArray(0);


    public DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int i) {
        // requiresTagIds holds no entries, and SparseIntArray.get returns 0 for a missing key, so
        // this test is false for any i and the method returns null.
        if (requiresTagIds.get(i) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] aView, int i) {
        // A null or empty array skips the tag check; with the empty table the result is null
        // either way.
        if (aView != null && aView.length != 0 && requiresTagIds.get(i) > 0 && aView[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    @Override
    public int getLayoutId(String key) {
        if (key == null) {
            return 0;
        } else {
            Integer resourceId = (Integer) LayoutIds.idsByName.get(key);
            // idsByName is empty, so every non-null key also ends here with 0.
            return resourceId != null ? resourceId : 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only ID 0 is registered; any other ID, say 5, returns null.
        return IdNames.namesById.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.fentaren.common.DataBinderMapperImpl());
        return result;
    }

    private static class LayoutIds {
        static final HashMap<String, Integer> idsByName = new HashMap<>(0);

        private LayoutIds() {
        }
    }

    private static class IdNames {
        static final SparseArray<String> namesById = new SparseArray<>(2);

        private IdNames() {
        }

        static {
            namesById.put(0, "_all");
        }
    }
}
