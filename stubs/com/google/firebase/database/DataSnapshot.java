// Stand-in for Firebase's DataSnapshot: one node of the JSON tree, mapped to classes with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class DataSnapshot {
    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    /** Array elements in order, or an object's children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node.isJsonArray()) {
            for (JsonElement e : node.getAsJsonArray()) children.add(new DataSnapshot(e));
        } else if (node.isJsonObject()) {
            // Keys sort as plain strings here, so "10" comes before "2"; Firebase puts keys that
            // parse as integers first, in numeric order.
            for (JsonElement e : new TreeMap<>(node.getAsJsonObject().asMap()).values()) children.add(new DataSnapshot(e));
        }
        return children;
    }

    public <T> T getValue(Class<T> type) {
        return new Gson().fromJson(node, type);
    }
}
