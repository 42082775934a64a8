/*
 * Runs after each test as a Robolectric ShadowProvider and uses reflection to return the app's
 * static singletons to their unset state. Each step first asks the ClassTracker whether the class
 * is loaded, so a class no test touched is never loaded or initialized here. Five static fields
 * are set to null, the throttle's SparseArray of call times is emptied in place, the HTTP
 * manager's reset is called on its current instance, and RxJava's schedulers are shut down and
 * started again. Any reflective failure is rethrown as an IllegalStateException.
 */
package com.fentaren.tips.testing;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

/**
 * The app's singletons keep the previous test's Application, preferences, hosts and tap times in statics (see
 * ARouterResetProvider): after every test they are dropped, as a new process would start without them.
 */
public class SingletonResetProvider implements ShadowProvider {

    @Override
    public void reset(ClassTracker tracker) {
        try {
            clear(tracker, "com.fentaren.common.utils.PreferenceUtils", "instance");
            clear(tracker, "com.fentaren.common.config.UrlConfig", "instance");
            clear(tracker, "com.fentaren.common.utils.CacheHelper", "instance");
            clear(tracker, "com.fentaren.common.db.AppDatabase", "instance");
            // EventBus holds its default bus in defaultInstance, so nulling the field leaves the
            // next getDefault() call with no subscriber from the last test.
            clear(tracker, "org.greenrobot.eventbus.EventBus", "defaultInstance");
            if (tracker.isClassLoaded("com.fentaren.common.throttle.CallThrottle")) {
                Field times = Class.forName("com.fentaren.common.throttle.CallThrottle").getDeclaredField("lastCallTimes");
                times.setAccessible(true);
                ((android.util.SparseArray<?>) times.get(null)).clear();
            }
            if (tracker.isClassLoaded("com.fentaren.common.http.HttpManager")) {
                Class<?> manager = Class.forName("com.fentaren.common.http.HttpManager");
                // getInstance is called by reflection, and reset runs on whatever instance it
                // returns.
                manager.getMethod("reset").invoke(manager.getMethod("getInstance").invoke(null));
            }
            if (tracker.isClassLoaded("io.reactivex.schedulers.Schedulers")) {
                // a test's screens, still registered and ticking, stop with it, as they would with its process
                Class<?> schedulers = Class.forName("io.reactivex.schedulers.Schedulers");
                // shutdown stops the scheduler threads, and start brings them back so that later
                // tests can still schedule work.
                schedulers.getMethod("shutdown").invoke(null);
                schedulers.getMethod("start").invoke(null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot reset the app's singletons", e);
        }
    }

    private static void clear(ClassTracker tracker, String type, String name) throws ReflectiveOperationException {
        // Class.forName would run a class's static initializers, which is why it is called only
        // for classes that are already loaded.
        if (tracker.isClassLoaded(type)) {
            Field f = Class.forName(type).getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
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
}
