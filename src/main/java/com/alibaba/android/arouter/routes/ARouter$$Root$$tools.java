/*
 * Adds a single root entry that maps the "tools" group key to its group class inside the supplied
 * routes map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$tools implements IRouteRoot{

    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // Since Map.put replaces values per key, another registration under "tools" would displace
        // this group class.
        routes.put("tools", ARouter$$Group$$tools.class);
    }
}
