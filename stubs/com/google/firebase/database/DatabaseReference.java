// Replacement for the Firebase Realtime Database's DatabaseReference: a path into the in-memory tree
// of FirebaseDatabase. Values are mapped to JSON by Gson, as the real database maps a plain object.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {

    private final JsonObject root;
    private final String path;

    DatabaseReference(JsonObject root, String path) {
        this.root = root;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        // Any name is taken here; the SDK's child throws on names holding '.', '#', '$', '[' or
        // ']'.
        return new DatabaseReference(root, path + "/" + name);
    }

    // Stores the object's fields as a JSON tree at this path; null removes what is there.
    public void setValue(Object value) {
        String[] keys = keys();
        JsonObject parent = root;
        for (int i = 0; i < keys.length - 1; i++) {
            JsonElement node = parent.get(keys[i]);
            if (node == null || !node.isJsonObject()) {
                node = new JsonObject();
                parent.add(keys[i], node);
            }
            parent = node.getAsJsonObject();
        }
        String last = keys[keys.length - 1];
        if (value == null) {
            parent.remove(last);
        } else {
            parent.add(last, new Gson().toJsonTree(value));
        }
    }

    // Answers later on the main looper with what is stored at this path then.
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(read())));
    }

    private JsonElement read() {
        JsonElement node = root;
        for (String key : keys()) {
            if (!node.isJsonObject()) return null;
            node = node.getAsJsonObject().get(key);
            if (node == null) return null;
        }
        return node;
    }

    private String[] keys() {
        return path.replaceAll("^/+|/+$", "").split("/+");
    }
}
