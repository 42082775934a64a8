/*
 * Puts the "push" group key and its group class into the given root map, adding exactly one entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$push implements IRouteRoot{

    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // No group instance is created at this point; a later put under "push" would replace this
        // class.
        routes.put("push", ARouter$$Group$$push.class);
    }
}
