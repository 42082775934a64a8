package com.fentaren.tips.testing;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

/**
 * ARouter keeps its state in statics (hasInit, the Warehouse maps, the application Context).
 * Robolectric reuses one sandbox class loader across tests but creates a new Application per test,
 * so after the first test ARouter.init(newApp) is a no-op and navigation uses the previous test's
 * Application. A @Resetter on a shadow declared with shadows= is NOT called by Robolectric 4.18.1;
 * ShadowProvider.reset(...) is, after every test, for every provider found through
 * META-INF/services/org.robolectric.internal.ShadowProvider (an internal Robolectric API).
 */
public class ARouterResetProvider implements ShadowProvider {

    @Override
    public void reset(ClassTracker tracker) {
        if (!tracker.isClassLoaded("com.alibaba.android.arouter.launcher.ARouter")) return;
        try {
            setStatic(Class.forName("com.alibaba.android.arouter.launcher.ARouter"), "hasInit", false);
            setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot reset ARouter", e);
        }
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
