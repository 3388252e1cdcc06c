// Stands in for Firebase Remote Config's RemoteConfigRegistrar (com.google.firebase:firebase-config, not
// served): the factory step that gives the remote-config component, here the replacement's instance.
package com.google.firebase.remoteconfig;

import com.google.firebase.components.ComponentContainer;

public final class RemoteConfigRegistrar {
    private RemoteConfigRegistrar() {
    }

    public static FirebaseRemoteConfig createRemoteConfig(ComponentContainer container) {
        return FirebaseRemoteConfig.getInstance();
    }
}
