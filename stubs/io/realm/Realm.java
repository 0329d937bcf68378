// Stand-in for Realm's engine, whose native library and bytecode transformer can't run here:
// an in-memory store of model objects for the life of the process, filled from JSON with Gson.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<Class<?>, List<Object>> sStore = new HashMap<>();
    private Map<Class<?>, List<Object>> mTransaction;

    // The in-memory store has no file to set up.
    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public boolean isEmpty() {
        return sStore.isEmpty();
    }

    public void beginTransaction() {
        mTransaction = new HashMap<>();
    }

    public <E extends RealmObject> void createAllFromJson(Class<E> clazz, InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            List<E> objects = new Gson().fromJson(reader, TypeToken.getParameterized(List.class, clazz).getType());
            mTransaction.computeIfAbsent(clazz, k -> new ArrayList<>()).addAll(objects);
        }
    }

    public void commitTransaction() {
        for (Map.Entry<Class<?>, List<Object>> e : mTransaction.entrySet()) {
            sStore.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).addAll(e.getValue());
        }
        mTransaction = null;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>((List<E>) (List<?>) sStore.getOrDefault(clazz, Collections.emptyList()));
    }

    // Returns a detached copy that stays readable after close.
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        Gson gson = new Gson();
        return (E) gson.fromJson(gson.toJson(object), object.getClass());
    }

    public void close() {
    }
}
