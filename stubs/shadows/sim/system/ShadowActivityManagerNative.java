/*
 * Stand-in for the system's activity manager service (IActivityManager, reached through
 * ActivityManagerNative.getDefault()), which the app asks for the system configuration and to
 * change the system language. Here the system configuration is the application's own: reading
 * returns a copy of it and a persistent update applies it to the application's resources and makes
 * its locales the process default. Other calls answer the type's default value.
 */
package sim.system;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

/**
 * Builds a new stateless proxy on every getDefault call, so each call reads or writes the
 * application's resources as they are at that moment.
 */
@Implements(value = ActivityManagerNative.class, isInAndroidSdk = false)
public class ShadowActivityManagerNative {

    @Implementation
    protected static IActivityManager getDefault() {
        return (IActivityManager) Proxy.newProxyInstance(IActivityManager.class.getClassLoader(),
                new Class<?>[]{IActivityManager.class}, (proxy, method, args) -> {
                    Resources res = RuntimeEnvironment.getApplication().getResources();
                    switch (method.getName()) {
                        case "getConfiguration":
                            return new Configuration(res.getConfiguration());
                        case "updatePersistentConfiguration":
                        case "updateConfiguration":
                            res.updateConfiguration((Configuration) args[0], res.getDisplayMetrics());
                            LocaleList.setDefault(((Configuration) args[0]).getLocales());
                            return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                        default:
                            return defaultValue(method.getReturnType());
                    }
                });
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return null;
    }
}
