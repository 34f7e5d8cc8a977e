package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for Firebase Remote Config, which no registry here serves: only the members the app
 * calls. It keeps default, fetched and active values as strings. fetch() takes the values the
 * console would serve from the JSON object in the file named by the system property
 * "firebase.remoteconfig.file"; with none it fails, as a fetch does when offline.
 */
public class FirebaseRemoteConfig {

    public static final String FILE_PROPERTY = "firebase.remoteconfig.file";

    static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    private final FirebaseRemoteConfigInfo info = new FirebaseRemoteConfigInfo();
    private Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private Map<String, String> active;

    /**
     * This stub makes its instance without any FirebaseApp, unlike Firebase, whose getInstance()
     * uses the default app and throws IllegalStateException when none has been initialized.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return info;
    }

    // Every default is kept as a string, e.g. false as "false".
    public void setDefaults(Map<String, Object> values) {
        Map<String, String> strings = new HashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            strings.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        defaults = strings;
    }

    // Every call reads the file: no minimum interval between fetches is kept here.
    public Task<Void> fetch(long cacheExpirationSeconds) {
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null) {
            return Tasks.forException(new FirebaseException("No connection to the Remote Config server"));
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.getString(key));
            }
            fetched = values;
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(new FirebaseException("Fetch failed: " + path, e));
        }
    }

    // The fetched values become active when there are no active ones or they differ from them.
    public Task<Boolean> activate() {
        // Here "changed" compares values, so a new fetch that returns the same values is not
        // activated and gives false; Firebase instead activates a fetch that is newer than the
        // active one, even when its values are the same.
        boolean changed = fetched != null && !fetched.equals(active);
        if (changed) {
            active = fetched;
        }
        return Tasks.forResult(changed);
    }

    // The active value, else the default: true or false by its pattern, else false.
    public boolean getBoolean(String key) {
        String activeValue = active == null ? null : active.get(key);
        if (activeValue != null && TRUE_PATTERN.matcher(activeValue).matches()) return true;
        if (activeValue != null && FALSE_PATTERN.matcher(activeValue).matches()) return false;
        String defaultValue = defaults.get(key);
        if (defaultValue != null && TRUE_PATTERN.matcher(defaultValue).matches()) return true;
        if (defaultValue == null || !FALSE_PATTERN.matcher(defaultValue).matches()) warnMissing(key, "Boolean");
        return false;
    }

    // The active value, else the default, else "".
    public String getString(String key) {
        String value = active == null ? null : active.get(key);
        if (value == null) value = defaults.get(key);
        if (value == null) {
            warnMissing(key, "String");
            return "";
        }
        return value;
    }

    private static void warnMissing(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}
