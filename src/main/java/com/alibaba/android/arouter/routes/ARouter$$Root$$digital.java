/*
 * Fills the caller's route root map with a single entry that links the "digital" group key to its
 * group class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$digital implements IRouteRoot{

    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // The routes map must be non-null and accept puts; the group class is stored here but not
        // instantiated.
        routes.put("digital", ARouter$$Group$$digital.class);
    }
}
