/*
 * Stand-in for the shrunk JSON writer com.b.a.j, which no registry serves: a(object) hands on to
 * Gson's toJson.
 */
package com.b.a;

import com.google.gson.Gson;

public final class j {
    private final Gson gson = new Gson();

    public String a(Object object) {
        return gson.toJson(object);
    }
}
