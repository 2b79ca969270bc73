package com.calbevik.common.net;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Request callback; T is read from the subclass's generic superclass, so subclasses must name a
 * concrete class (new GenericsCallback&lt;XModel&gt;(...) {...}). Both callbacks run on the main thread.
 */
public abstract class GenericsCallback<T> {
    private final IGenericsSerializator serializator;

    public GenericsCallback(IGenericsSerializator serializator) {
        this.serializator = serializator;
    }

    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response, int id) throws IOException {
        // The response body can be read only once.
        String body = response.body().string();
        // Reads T from the anonymous subclass; a raw subclass, or one whose argument is itself a
        // type variable, makes this cast fail.
        Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return serializator.transform(body, entityClass);
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
