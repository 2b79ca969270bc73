/*
 * Gson-backed serializator; one Gson instance per serializator parses each body into the requested
 * class.
 */
package com.calbevik.common.net;

import com.google.gson.Gson;

public class JsonGenericsSerializator implements IGenericsSerializator {
    private final Gson gson = new Gson();

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        return gson.fromJson(response, classOfT);
    }
}
