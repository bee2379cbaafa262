// Stand-in for Firebase's DatabaseReference: reads the JSON file named by system property
// firebase.database.file (default stubs/database.json) on each addValueEventListener call. A
// listener removed before its data is delivered gets nothing.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {
    /**
     * One static set serves every reference, so removing a listener through any reference cancels
     * its pending delivery; Firebase tracks listeners per location.
     */
    private static final Set<ValueEventListener> listeners = new HashSet<>();
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path.isEmpty() ? name : path + "/" + name);
    }

    public void addValueEventListener(final ValueEventListener listener) {
        listeners.add(listener);
        Handler main = new Handler(Looper.getMainLooper());
        String file = System.getProperty("firebase.database.file", "stubs/database.json");
        try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonElement node = JsonParser.parseReader(r);
            for (String key : path.split("/")) {
                if (!key.isEmpty()) node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
            }
            final DataSnapshot snapshot = new DataSnapshot(node == null ? JsonNull.INSTANCE : node);
            // Data arrives once for each add; unlike Firebase, later edits of the file never reach
            // the listener.
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listeners.contains(listener)) listener.onDataChange(snapshot);
                }
            });
        } catch (final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listeners.contains(listener)) listener.onCancelled(new DatabaseError(e));
                }
            });
        }
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
