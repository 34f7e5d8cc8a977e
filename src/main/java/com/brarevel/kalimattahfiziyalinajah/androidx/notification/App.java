package com.brarevel.kalimattahfiziyalinajah.androidx.notification;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.util.Log;

import b.d.b.r.a_2;
import b.d.b.r.b_2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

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

        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.a();

        Map<String, Object> defaults = new HashMap<>();
        defaults.put("is_update_kalimat_tahfiziya_linajah", false);
        defaults.put("version_kalimat_tahfiziya_linajah", "1.3");

        // set default value here, every value stored as a string
        Map<String, String> defaultsAsStrings = new HashMap<>();
        // For example, false is stored as "false" and "1.3" stays "1.3". Byte arrays are decoded
        // with the platform default charset.
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                defaultsAsStrings.put(entry.getKey(), new String((byte[]) value));
            } else {
                defaultsAsStrings.put(entry.getKey(), value.toString());
            }
        }
        // A map that cannot become JSON is logged and skipped, so no defaults are applied.
        try {
            ConfigContainer.Builder builder = ConfigContainer.b();
            builder.a = new JSONObject(defaultsAsStrings);
            ConfigContainer defaultConfigs = builder.a();
            mFirebaseRemoteConfig.e.h(defaultConfigs);
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
        }

        // fetch data: no minimum interval in developer mode, 5 seconds otherwise
        ConfigFetchHandler fetchHandler = mFirebaseRemoteConfig.f;
        long cacheExpirationInSeconds = fetchHandler.h.a.getBoolean("is_developer_mode_enabled", false) ? 0L : 5L;
        Task fetchTask = fetchHandler.f.b().f(fetchHandler.c,
                task -> ConfigFetchHandler.b(fetchHandler, cacheExpirationInSeconds, task));

        final Task mfetchData = fetchTask.k(TaskExecutors.a, b_2.a);

        // Activate the fetched values once the fetch completes
        OnCompleteListener onCompleteListener = task -> checkAndActivate(mFirebaseRemoteConfig, task);
        mfetchData.b(TaskExecutors.a, onCompleteListener);
    }


    // Activates the fetched values when there are no active ones or they differ from them
    public static void checkAndActivate(FirebaseRemoteConfig mFirebaseRemoteConfig, Task task){
        if(task.j()){

            ConfigContainer remoteConfigOnlineValues = mFirebaseRemoteConfig.c.c();

            if (remoteConfigOnlineValues != null) {
                ConfigContainer remoteConfigLocalValues = mFirebaseRemoteConfig.d.c();
                // Missing local values count as different, so the first fetched values are always
                // written. Equal containers skip the write.
                boolean isDataDifferent = remoteConfigLocalValues == null
                        || !remoteConfigOnlineValues.c.equals(remoteConfigLocalValues.c);
                if (isDataDifferent)
                    mFirebaseRemoteConfig.d.h(remoteConfigOnlineValues).d(mFirebaseRemoteConfig.b, new a_2(mFirebaseRemoteConfig));
            }
        }
    }

}
