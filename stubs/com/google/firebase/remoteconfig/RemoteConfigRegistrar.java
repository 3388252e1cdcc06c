package com.google.firebase.remoteconfig;

/**
 * Stands in for Firebase Remote Config's component registrar. Firebase is not part of this
 * build: no component container ever asks it, and it creates no component.
 */
public final class RemoteConfigRegistrar {

    private RemoteConfigRegistrar() {
    }

    public static Object a(j8.c_2 container) {
        return null;
    }
}
