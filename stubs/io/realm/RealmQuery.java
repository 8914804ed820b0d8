// Stands in for Realm's io.realm.RealmQuery over the in-memory Realm stand-in. Fields are named by
// their Java field names.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Filters the store by reflection over a copy taken when findFirst, findAll or max runs, and
 * findAll hands back a fixed list of the matches, unlike Realm, whose RealmResults update
 * themselves as the stored data changes. Numbers compare by value across boxed types, so equalTo
 * with an Integer matches a long field holding the same number.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> equalFields = new ArrayList<>();
    private final List<Object> equalValues = new ArrayList<>();
    private Field sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Numbers match by value whatever their boxed type, other values by equals.
     */
    public RealmQuery<E> equalTo(String fieldName, Object value) {
        equalFields.add(Realm.findField(clazz, fieldName));
        equalValues.add(value);
        return this;
    }

    /**
     * findAll returns the matches ordered by this field, nulls first when ascending.
     */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        sortField = Realm.findField(clazz, fieldName);
        this.sortOrder = sortOrder;
        return this;
    }

    /**
     * The first stored match, or null.
     */
    public E findFirst() {
        List<E> matches = matches();
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAll() {
        List<E> matches = matches();
        if (sortField != null) {
            final Field field = sortField;
            final int direction = sortOrder == Sort.DESCENDING ? -1 : 1;
            Collections.sort(matches, (left, right) -> direction * compare(Realm.readField(field, left), Realm.readField(field, right)));
        }
        return new RealmResults<>(realm, clazz, matches);
    }

    /**
     * The largest value of a numeric field among the matches, or null when there are none.
     */
    public Number max(String fieldName) {
        Field field = Realm.findField(clazz, fieldName);
        Number max = null;
        for (E object : matches()) {
            Number value = (Number) Realm.readField(field, object);
            if (value != null && (max == null || compare(value, max) > 0)) {
                max = value;
            }
        }
        return max;
    }

    private List<E> matches() {
        List<E> matches = new ArrayList<>();
        for (Object object : realm.snapshot(clazz)) {
            boolean match = true;
            for (int i = 0; i < equalFields.size() && match; i++) {
                match = valuesEqual(Realm.readField(equalFields.get(i), object), equalValues.get(i));
            }
            if (match) {
                matches.add(clazz.cast(object));
            }
        }
        return matches;
    }

    private static boolean valuesEqual(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return compare(stored, value) == 0;
        }
        return Objects.equals(stored, value);
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object left, Object right) {
        if (left == null || right == null) {
            return left == right ? 0 : (left == null ? -1 : 1);
        }
        if (left instanceof Number && right instanceof Number) {
            if (isIntegral(left) && isIntegral(right)) {
                return Long.compare(((Number) left).longValue(), ((Number) right).longValue());
            }
            return Double.compare(((Number) left).doubleValue(), ((Number) right).doubleValue());
        }
        return ((Comparable<Object>) left).compareTo(right);
    }

    private static boolean isIntegral(Object number) {
        return number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte;
    }
}
