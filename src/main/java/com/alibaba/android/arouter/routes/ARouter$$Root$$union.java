/*
 * Registers exactly one group, keyed "union", by putting its group class into the root map that
 * the caller provides.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$union implements IRouteRoot{

    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // The caller's map must be non-null and writable; only the class object is stored, with no
        // group instance made.
        routes.put("union", ARouter$$Group$$union.class);
    }
}
