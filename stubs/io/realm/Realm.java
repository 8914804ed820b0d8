// Stands in for Realm's io.realm.Realm, whose native core does
// not load on a plain JVM. A small working in-memory store: one store per configuration, that is
// per file name in the files directory of the app that init was given (so a new install starts
// empty), holding the objects of each model class in insertion order.
//
// Primary key rule: the code carries no @PrimaryKey annotations, so the primary key of a model
// class is its first declared instance field (Notification.mNotifyId,
// SuggestionHistoryRealm.id), in the source order that the JVM's getDeclaredFields gives. Fields
// are read and written by reflection, walking superclasses.
//
// Objects returned by queries
// and by copyToRealmOrUpdate are the stored (managed) instances, so setters on them change the
// store. Write transactions are serialized per store; there is no rollback.
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {
    private static final Map<String, Store> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    static Context applicationContext;

    private final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * The first call for an app also sets the default configuration, as the real Realm.init does.
     * Under Robolectric every test is a new app in the same JVM.
     */
    public static synchronized void init(Context context) {
        if (applicationContext != context.getApplicationContext()) {
            applicationContext = context.getApplicationContext();
            setDefaultConfiguration(new RealmConfiguration.Builder().build());
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("No default configuration: Realm.init has not run");
        }
        return getInstance(defaultConfiguration);
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Store store = STORES.get(configuration.getPath());
        if (store == null) {
            store = new Store();
            STORES.put(configuration.getPath(), store);
        }
        return new Realm(store);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * executeTransaction: the transaction is committed even when it throws, as nothing is rolled
     * back; the exception is rethrown.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    /**
     * beginTransaction: blocks while another thread writes to the same store.
     */
    public void beginTransaction() {
        if (store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("A transaction of this thread is open");
        }
        store.writeLock.lock();
    }

    /**
     * commitTransaction.
     */
    public void commitTransaction() {
        checkInTransaction();
        store.writeLock.unlock();
    }

    /**
     * copyToRealmOrUpdate: a stored object with the same primary key takes the given object's
     * field values; otherwise a copy is stored. Returns the stored instance.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        synchronized (store) {
            List<Object> table = store.table(object.getClass());
            for (Object stored : table) {
                if (stored == object) {
                    return object;
                }
            }
            Field key = primaryKey(object.getClass());
            Object keyValue = readField(key, object);
            for (Object stored : table) {
                if (Objects.equals(readField(key, stored), keyValue)) {
                    copyFields(object, stored);
                    return (E) stored;
                }
            }
            E copy;
            try {
                copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RealmException("Could not create " + object.getClass().getName(), e);
            }
            copyFields(object, copy);
            table.add(copy);
            return copy;
        }
    }

    /**
     * copyToRealmOrUpdate for each object in turn.
     */
    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    void checkInTransaction() {
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Writes need an open transaction");
        }
    }

    /**
     * A copy of the stored objects of the class, in insertion order.
     */
    List<Object> snapshot(Class<?> clazz) {
        synchronized (store) {
            return new ArrayList<>(store.table(clazz));
        }
    }

    void remove(Class<?> clazz, List<?> objects) {
        checkInTransaction();
        synchronized (store) {
            List<Object> table = store.table(clazz);
            for (Object object : objects) {
                for (int i = 0; i < table.size(); i++) {
                    if (table.get(i) == object) {
                        table.remove(i);
                        break;
                    }
                }
            }
        }
    }

    static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new RealmException("Field '" + name + "' not found in " + clazz.getName());
    }

    static Object readField(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException("Could not read field '" + field.getName() + "'", e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        throw new RealmException(clazz.getName() + " has no field to use as primary key");
    }

    private static void copyFields(Object from, Object to) {
        for (Class<?> c = from.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(to, field.get(from));
                } catch (IllegalAccessException e) {
                    throw new RealmException("Could not copy field '" + field.getName() + "'", e);
                }
            }
        }
    }

    private static class Store {
        final Map<Class<?>, List<Object>> tables = new HashMap<>();
        final ReentrantLock writeLock = new ReentrantLock();

        List<Object> table(Class<?> clazz) {
            List<Object> table = tables.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                tables.put(clazz, table);
            }
            return table;
        }
    }
}
