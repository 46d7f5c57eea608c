/*
 * Resolves the first IPlatformHelper that ServiceLoader finds through this class's own loader,
 * once, when the class initialises; if there is none, load throws IllegalStateException naming the
 * interface.
 */
package org.obdanix.yee.beacon_anti_phantom.platform;

import java.util.ServiceLoader;

import org.obdanix.yee.pjwto.platform.services.IPlatformHelper;

/**
 * The loader-specific implementations, found through META-INF/services.
 */
public class Services {
    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class);

    private static <T> T load(Class<T> type) {
        return ServiceLoader.load(type, Services.class.getClassLoader()).findFirst()
                .orElseThrow(() -> new IllegalStateException("No implementation of " + type.getName()));
    }
}
