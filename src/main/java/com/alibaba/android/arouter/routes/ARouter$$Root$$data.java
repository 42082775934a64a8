/*
 * Adds one entry to the route root map passed in, pointing the "data" group key at its group
 * class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$data implements IRouteRoot{

    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // Only the class is stored, not an instance; a second put under "data" replaces the
        // earlier value.
        routes.put("data", ARouter$$Group$$data.class);
    }
}
