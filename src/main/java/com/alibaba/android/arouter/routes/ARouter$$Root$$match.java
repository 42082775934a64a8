/*
 * Contributes one root entry, mapping the "match" group key to its group class within the map
 * handed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$match implements IRouteRoot{

    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // A null routes map here throws NullPointerException; only the class is recorded, and
        // repeated "match" puts overwrite the earlier value.
        routes.put("match", ARouter$$Group$$match.class);
    }
}
