package com.brarevel.kalimattahfiziyalinajah.androidx.notification;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 *     Logs the Firebase messaging token whenever a new one is issued. */


public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        // Logged at error level so the token still shows when lower levels are filtered out.
        Log.e("NEW_TOKEN",token);
    }
}
