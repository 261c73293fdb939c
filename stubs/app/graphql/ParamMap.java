// Stand-in for the Shopify Buy SDK's AbstractResponse: a response object backed by its JSON, with get(field) and typed getters in subclasses.
package app.graphql;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

@SuppressWarnings("unchecked")
public class ParamMap implements java.io.Serializable {
    /** Picks the class of a response object from its JSON and the getter's declared class. */
    public static BiFunction<JsonObject, Class<?>, Class<?>> typeOf = (j, c) -> c;

    public transient JsonObject json = new JsonObject();
    final HashMap<String, Object> set = new HashMap<>();
    public final Map<String, Object> responseData = new View(this);

    /** The response data as a map: reads the fields, and keeps what callers put. */
    static final class View extends AbstractMap<String, Object> implements java.io.Serializable {
        final ParamMap p;

        View(ParamMap p) {
            this.p = p;
        }

        @Override
        public Object get(Object key) {
            return p.get((String) key);
        }

        /** A text put in stays in the JSON too (of this object and the response holding it), as a field of the parsed response. */
        @Override
        public Object put(String key, Object value) {
            if (value instanceof String) p.json.addProperty(key, (String) value);
            return p.set.put(key, value);
        }

        @Override
        public Set<Entry<String, Object>> entrySet() {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : p.json.keySet()) m.put(k, p.get(k));
            for (String k : p.set.keySet()) m.put(k, p.get(k));
            return m.entrySet();
        }
    }

    private void writeObject(java.io.ObjectOutputStream o) throws java.io.IOException {
        o.defaultWriteObject();
        o.writeObject(json.toString());
    }

    private void readObject(java.io.ObjectInputStream i) throws java.io.IOException, ClassNotFoundException {
        i.defaultReadObject();
        json = com.google.gson.JsonParser.parseString((String) i.readObject()).getAsJsonObject();
    }

    @SuppressWarnings("unchecked")
    public static <T> T wrap(JsonElement e, Class<T> c) {
        if (e == null || e.isJsonNull()) return null;
        if (!ParamMap.class.isAssignableFrom(c)) return (T) raw(e);
        try {
            ParamMap p = (ParamMap) typeOf.apply(e.getAsJsonObject(), c).getDeclaredConstructor().newInstance();
            p.json = e.getAsJsonObject();
            return (T) p;
        } catch (ReflectiveOperationException x) {
            throw new IllegalStateException(x);
        }
    }

    public static Object raw(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) return wrap(e, ParamMap.class);
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) l.add(raw(x));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isBoolean() ? (Object) p.getAsBoolean() : p.isNumber() ? (Object) p.getAsNumber() : p.getAsString();
    }

    /**
     * Reads the JSON on demand through the typed getters. The SDK's response classes copy every
     * field into responseData when parsed and throw SchemaViolationError on an unknown one.
     */
    public Object get(String field) {
        if (set.containsKey(field)) return set.get(field);
        String g = "get" + Character.toUpperCase(field.charAt(0)) + field.substring(1);
        try {
            Method m = getClass().getMethod(g);
            if (m.getDeclaringClass() != ParamMap.class) return m.invoke(this);
        } catch (NoSuchMethodException e) {
            // not a typed field: read the JSON as it is
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return raw(json.get(field));
    }

    public String getFieldName(String key) {
        return key;
    }

    protected void set(String key, Object value) {
        set.put(key, value);
    }


    public Object getField(String field) {
        return get(field);
    }

    public ParamMap getFields() {
        return this;
    }

    public CheckoutHelper getId() {
        String s = str("id");
        return s == null ? null : new CheckoutHelper(s);
    }

    protected <T> T obj(String f, Class<T> c) {
        if (set.containsKey(f)) return (T) set.get(f);
        return wrap(json.get(f), c);
    }

    protected <T> List<T> list(String f, Class<T> c) {
        if (set.containsKey(f)) return (List<T>) set.get(f);
        JsonElement e = json.get(f);
        if (e == null || !e.isJsonArray()) return null;
        List<T> l = new ArrayList<>();
        for (JsonElement x : (JsonArray) e) l.add(wrap(x, c));
        return l;
    }

    protected String str(String f) {
        if (set.containsKey(f)) return (String) set.get(f);
        JsonElement e = json.get(f);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    protected Boolean bool(String f) {
        JsonElement e = json.get(f);
        return e == null || e.isJsonNull() ? null : e.getAsBoolean();
    }

    protected Integer integer(String f) {
        JsonElement e = json.get(f);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }
}
