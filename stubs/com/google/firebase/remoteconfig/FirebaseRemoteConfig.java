// Replacement for Firebase Remote Config, whose server can't be had here. fetch reads key=value
// lines (java.util.Properties) from the URL that the system property remoteconfig.url names: a
// file: URL, or an http URL on this machine. Fetched values count once activateFetched is called.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class FirebaseRemoteConfig {

    /** The setting that points the replacement at its source. */
    private static final String URL_PROPERTY = "remoteconfig.url";

    private static FirebaseRemoteConfig instance;

    private Properties fetched;
    private Properties active = new Properties();
    private String lastFetchUrl;
    private long lastFetchMillis;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Reads the values off the calling thread. Within cacheExpirationSeconds of the last successful
     * fetch from the same URL, it succeeds without reading again.
     */
    public Task<Void> fetch(final long cacheExpirationSeconds) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        final String url = System.getProperty(URL_PROPERTY);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (FirebaseRemoteConfig.this) {
                        if (url == null) {
                            throw new IllegalStateException(URL_PROPERTY + " is not set");
                        }
                        long now = System.currentTimeMillis();
                        if (!url.equals(lastFetchUrl) || now - lastFetchMillis >= cacheExpirationSeconds * 1000) {
                            Properties values = new Properties();
                            try (InputStream in = new URL(url).openStream()) {
                                values.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                            }
                            fetched = values;
                            lastFetchUrl = url;
                            lastFetchMillis = now;
                        }
                    }
                    source.setResult(null);
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        }, "remote-config-fetch").start();
        return source.getTask();
    }

    /** Makes the last fetched values the active ones. */
    public synchronized void activateFetched() {
        if (fetched != null) {
            active = fetched;
        }
    }

    /** The active value of key, or "" when none is active. */
    public synchronized String getString(String key) {
        return active.getProperty(key, "");
    }
}
