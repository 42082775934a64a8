/*
 * Maps the "user" group key to its group class in the given root map, adding one entry per call.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$user implements IRouteRoot{

    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // Storing the class defers creating the group; a repeated "user" put replaces this value.
        routes.put("user", ARouter$$Group$$user.class);
    }
}
