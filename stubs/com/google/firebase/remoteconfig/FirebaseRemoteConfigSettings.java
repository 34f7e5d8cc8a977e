package com.google.firebase.remoteconfig;

/**
 * Stand-in (see FirebaseRemoteConfig): developer mode is off unless settings turn it on, and
 * nothing in the app does.
 */
public class FirebaseRemoteConfigSettings {

    private boolean developerModeEnabled;

    public boolean isDeveloperModeEnabled() {
        return developerModeEnabled;
    }
}
