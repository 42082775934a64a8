/*
 * Resolves layouts and binding ids to data-binding classes for this module, but its own tables are
 * empty. Both getDataBinder overloads therefore return null for any layout, and getLayoutId
 * returns 0 for any name. convertBrIdToString knows only id 0 ("_all"). collectDependencies lists
 * the two other mappers that hold the real bindings.
 */
package com.fentaren.tips.data;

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

    private static final SparseIntArray LAYOUT_LOOKUP = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so with an empty table this check is
        // false and the method falls through to null.
        if(LAYOUT_LOOKUP.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }

        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns before views[0] is read, avoiding an index error.
        if(views==null || views.length==0) {
            return null;
        }

        if(LAYOUT_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }

        return null;
    }

    @Override
    public int getLayoutId(String name) {
        if(name == null) {
            return 0;
        }

        // An unknown name has no entry, so it maps to 0, the same as a null name.
        Integer id = IdLookup.idMap.get(name);
        return id != null? id : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Any id other than 0 is absent and yields null.
        return NameLookup.nameMap.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.fentaren.common.DataBinderMapperImpl());
        return result;
    }

    private  static class NameLookup {
        final static SparseArray<String> nameMap = new SparseArray<>(2);
        static {
            nameMap.put(0, "_all");
        }

    }
    private static class IdLookup {
        final static HashMap<String, Integer> idMap = new HashMap<>(0);
    }

}
