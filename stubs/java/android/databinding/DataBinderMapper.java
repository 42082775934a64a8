/*
 * Stand-in for data binding 3.x's android.databinding.DataBinderMapper (the served runtime is 1.3.1, whose
 * DataBindingUtil makes one with `new DataBinderMapper()` and asks it for every binding).
 * The generated per-module mappers (com.fentaren.tips.*.DataBinderMapperImpl) extend it and answer for their own
 * layouts. Made plainly, as DataBindingUtil does, it is the app's merged mapper, which the 3.x build would generate
 * as android.databinding.DataBinderMapperImpl: it asks the modules' mappers and those they depend on
 * (collectDependencies), in turn, and takes the first answer.
 */
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataBinderMapper {
    /** The app's minSdkVersion; the 1.3.1 ViewDataBinding reads it to keep bindings in a view tag id. */
    public static final int TARGET_MIN_SDK = 19;

    /** The modules' generated mappers; one not built into the app is left out. */
    private static final String[] MODULE_MAPPERS = {
            "com.fentaren.tips.app.tips.DataBinderMapperImpl",
            "com.fentaren.tips.app.sports.DataBinderMapperImpl",
            "com.fentaren.tips.app.cooperate.DataBinderMapperImpl",
            "com.fentaren.tips.app.v1.DataBinderMapperImpl",
            "com.fentaren.tips.data.DataBinderMapperImpl",
            "com.fentaren.tips.digital.DataBinderMapperImpl",
            "com.fentaren.tips.event.DataBinderMapperImpl",
            "com.fentaren.tips.match.DataBinderMapperImpl",
            "com.fentaren.tips.recharge.DataBinderMapperImpl",
            "com.fentaren.tips.tools.DataBinderMapperImpl",
            "com.fentaren.tips.union.DataBinderMapperImpl",
            "com.fentaren.tips.user.DataBinderMapperImpl",
    };

    private List<DataBinderMapper> mappers;

    private synchronized List<DataBinderMapper> mappers() {
        if (mappers == null) {
            mappers = new ArrayList<>();
            Set<Class<?>> seen = new HashSet<>();
            for (String name : MODULE_MAPPERS) {
                try {
                    add((DataBinderMapper) Class.forName(name).newInstance(), seen);
                } catch (ClassNotFoundException notBuilt) {
                    // the module is not in the app
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new IllegalStateException(name, e);
                }
            }
        }
        return mappers;
    }

    private void add(DataBinderMapper mapper, Set<Class<?>> seen) {
        if (seen.add(mapper.getClass())) {
            mappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                add(dependency, seen);
            }
        }
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers()) {
            int layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mappers()) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
