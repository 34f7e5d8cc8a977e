package com.google.firebase.remoteconfig;

/**
 * Stand-in (see FirebaseRemoteConfig): the settings that the Remote Config instance runs with.
 */
public class FirebaseRemoteConfigInfo {

    private final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings();

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return configSettings;
    }
}
