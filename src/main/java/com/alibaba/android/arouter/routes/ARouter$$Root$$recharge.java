/*
 * Records the "recharge" group in the caller's root map as a single key-to-group-class entry used
 * for later lookup.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$recharge implements IRouteRoot{

    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // The group class is referenced, not instantiated, so its routes stay unloaded until
        // something else uses this entry.
        routes.put("recharge", ARouter$$Group$$recharge.class);
    }
}
