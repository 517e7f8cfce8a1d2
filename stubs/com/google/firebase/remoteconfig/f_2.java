// Stand-in for Firebase Remote Config (obfuscated form f_2): defaults only, the server cannot be reached.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class f_2 {
    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> activated = new HashMap<>();

    /** getInstance */
    public static f_2 c() {
        return FirebaseRemoteConfig.getInstance();
    }

    /** setConfigSettings: the settings only shape fetches, which never reach a server here. */
    public void a(FirebaseRemoteConfigSettings settings) {
    }

    /** setDefaults: replaces the defaults. */
    public void a(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
    }

    /** fetch: there is no Remote Config server to reach, so it fails. */
    public Task<Void> a(long minimumFetchIntervalSeconds) {
        return Tasks.forException(new IOException("Remote Config server cannot be reached"));
    }

    /** activate: nothing was fetched, so nothing changes. */
    public boolean a() {
        return false;
    }

    /**
     * Stands in for values a past fetch would have activated. Only a test calls this; nothing in
     * the app or the stand-ins does.
     */
    public void setActivatedValuesForTest(Map<String, Object> values) {
        activated.clear();
        activated.putAll(values);
    }

    /** getBoolean: activated value, else default, else false. */
    public boolean a(String key) {
        Object v = value(key);
        // Only the text "true", in any case, counts as true here, while Remote Config also accepts
        // forms such as "1", "yes" and "on".
        return v instanceof Boolean ? (Boolean) v : v != null && "true".equalsIgnoreCase(v.toString());
    }

    /** getString: activated value, else default, else "". */
    public String b(String key) {
        Object v = value(key);
        return v == null ? "" : v.toString();
    }

    private Object value(String key) {
        return activated.containsKey(key) ? activated.get(key) : defaults.get(key);
    }
}
