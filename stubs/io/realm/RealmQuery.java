// Stand-in for Realm's engine, which can't load here: filters the stored objects of one class,
// reading their fields by name.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Each condition eagerly removes non-matching objects from a private copy, reading fields by
 * reflection.
 */
public class RealmQuery<E extends RealmObject> {
    private final List<E> mObjects;

    RealmQuery(List<E> objects) {
        mObjects = new ArrayList<>(objects);
    }

    // Numbers compare by value, whatever their boxed type.
    public RealmQuery<E> equalTo(String field, Object value) {
        mObjects.removeIf(o -> {
            Object v = get(o, field);
            if (v instanceof Number && value instanceof Number) {
                return ((Number) v).longValue() != ((Number) value).longValue();
            }
            return !Objects.equals(v, value);
        });
        return this;
    }

    public RealmQuery<E> between(String field, long from, long to) {
        mObjects.removeIf(o -> {
            long v = ((Number) get(o, field)).longValue();
            return v < from || v > to;
        });
        return this;
    }

    public RealmQuery<E> isNotEmpty(String field) {
        mObjects.removeIf(o -> {
            Object v = get(o, field);
            return v == null || v.toString().isEmpty();
        });
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public E findFirst() {
        return mObjects.isEmpty() ? null : mObjects.get(0);
    }

    public RealmResults<E> findAll() {
        // Returns a fixed copy, unlike Realm, whose results update as stored data changes.
        return new RealmResults<>(mObjects);
    }

    private static Object get(Object object, String field) {
        try {
            Field f = object.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + field, e);
        }
    }
}
