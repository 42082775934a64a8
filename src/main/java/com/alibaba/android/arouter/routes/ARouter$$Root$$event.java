/*
 * Registers the "event" group for later lookup by putting its key and group class into the
 * supplied root map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$event implements IRouteRoot{

    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // Stores a class reference, so the group's own routes are not loaded by this call;
        // duplicates of "event" get replaced.
        routes.put("event", ARouter$$Group$$event.class);
    }
}
