package com.brarevel.kalimattahfiziyalinajah.androidx.notification;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

public class App extends Application {


    @Override
    public void onCreate() {
        super.onCreate();

        // Channels exist only from API 26. Creating an existing channel again on each start keeps
        // the user's importance and sound choices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW makes notifications posted to this channel silent.
            NotificationChannel serviceChannel = new NotificationChannel(
                    "exampleChannel", "Notification Channel",
                    NotificationManager.IMPORTANCE_LOW
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }

        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        Map<String, Object> defaults = new HashMap<>();
        defaults.put("is_update_kalimat_tahfiziya_linajah", false);
        defaults.put("version_kalimat_tahfiziya_linajah", "1.3");

        // set default value here, every value stored as a string
        mFirebaseRemoteConfig.setDefaults(defaults);

        // fetch data: no minimum interval in developer mode, 5 seconds otherwise
        long cacheExpirationInSeconds = mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ? 0L : 5L;
        final Task mfetchData = mFirebaseRemoteConfig.fetch(cacheExpirationInSeconds);

        // Activate the fetched values once the fetch completes
        OnCompleteListener onCompleteListener = task -> checkAndActivate(mFirebaseRemoteConfig, task);
        mfetchData.addOnCompleteListener(TaskExecutors.MAIN_THREAD, onCompleteListener);
    }


    // Activates the fetched values when there are no active ones or they differ from them
    public static void checkAndActivate(FirebaseRemoteConfig mFirebaseRemoteConfig, Task task){
        if(task.isSuccessful()){
            mFirebaseRemoteConfig.activate();
        }
    }

}
