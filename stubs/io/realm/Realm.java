// Stand-in for Realm's Realm: an in-memory store of model objects per class (queries see subclasses too), shared by every thread's instance.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmField;
import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class Realm implements Closeable {
    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();
    private static final ThreadLocal<Realm> INSTANCES = ThreadLocal.withInitial(Realm::new);
    private boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static Realm getDefaultInstance() {
        return INSTANCES.get();
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public void cancelTransaction() {
        // Leaves every write in place, unlike Realm, which rolls them back.
        checkInTransaction();
        inTransaction = false;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            // Writes made before an exception stay, unlike Realm, which cancels the transaction
            // and undoes them.
            inTransaction = false;
        }
    }

    public <E> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(type);
    }

    /**
     * The object itself is kept, not a copy as in Realm, so later changes to it show in queries
     * even outside a transaction.
     */
    public void insertOrUpdate(Object object) {
        checkInTransaction();
        synchronized (STORE) {
            store(object, Collections.newSetFromMap(new IdentityHashMap<>()));
        }
    }

    public <E> E copyToRealmOrUpdate(E object) {
        insertOrUpdate(object);
        // Returns the same object; Realm returns a managed copy.
        return object;
    }

    public void delete(Class<?> type) {
        checkInTransaction();
        synchronized (STORE) {
            // Subclass tables are cleared too; Realm deletes only the named class's objects.
            STORE.entrySet().removeIf(e -> type.isAssignableFrom(e.getKey()) && markDeleted(e.getValue()));
        }
    }

    public void deleteAll() {
        checkInTransaction();
        synchronized (STORE) {
            STORE.values().forEach(Realm::markDeleted);
            STORE.clear();
        }
    }

    @Override
    public void close() {
    }

    @SuppressWarnings("unchecked")
    static <E> List<E> rows(Class<E> type) {
        synchronized (STORE) {
            List<E> rows = new ArrayList<>();
            STORE.forEach((c, list) -> {
                if (type.isAssignableFrom(c)) {
                    rows.addAll((List<E>) list);
                }
            });
            return rows;
        }
    }

    static Object value(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                RealmField alias = f.getAnnotation(RealmField.class);
                if (f.getName().equals(name) || (alias != null && alias.value().equals(name))) {
                    return read(f, object);
                }
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + object.getClass().getName());
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private static boolean markDeleted(List<Object> rows) {
        if (rows != null) {
            rows.forEach(row -> ((RealmObject) row).deleted = true);
        }
        return true;
    }

    private static Object read(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // Saves the object in its class's table (replacing the one with its primary key) and the objects it holds in theirs.
    private static void store(Object object, Set<Object> seen) {
        if (!seen.add(object)) {
            return;
        }
        ((RealmObject) object).deleted = false;
        List<Object> rows = STORE.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = object.getClass(); c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isAnnotationPresent(Ignore.class)) {
                    fields.add(f);
                }
            }
        }
        int at = -1;
        for (int i = 0; i < rows.size() && at < 0; i++) {
            if (rows.get(i) == object) {
                at = i;
            }
        }
        for (Field f : fields) {
            if (at < 0 && f.isAnnotationPresent(PrimaryKey.class)) {
                Object key = read(f, object);
                for (int i = 0; i < rows.size() && at < 0; i++) {
                    if (Objects.equals(read(f, rows.get(i)), key)) {
                        at = i;
                    }
                }
            }
        }
        if (at < 0) {
            rows.add(object);
        } else {
            rows.set(at, object);
        }
        for (Field f : fields) {
            Object value = read(f, object);
            if (value instanceof RealmObject) {
                store(value, seen);
            } else if (value instanceof RealmList) {
                for (Object item : (RealmList<?>) value) {
                    if (item instanceof RealmObject) {
                        store(item, seen);
                    }
                }
            }
        }
    }
}
