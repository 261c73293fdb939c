/*
 * Turns the key/value map into a new Bundle on each build call; values and params are the same
 * map.
 */
package f3;

import android.os.Bundle;
import android.util.ArrayMap;

/** Collects screen arguments and builds them into a Bundle. */
public class ParamsBuilder {
    public final ArrayMap<String, Object> values = new ArrayMap<>();

    public Bundle build() {
        Bundle bundle = new Bundle();
        for (int i = 0; i < values.size(); i++) {
            Object value = values.valueAt(i);
            // Serializable non-strings, such as an Integer, go in as serializables; everything
            // else becomes a string, and null stays null.
            if (value instanceof java.io.Serializable && !(value instanceof String)) bundle.putSerializable(values.keyAt(i), (java.io.Serializable) value);
            else bundle.putString(values.keyAt(i), value == null ? null : String.valueOf(value));
        }
        return bundle;
    }

    public final ArrayMap<String, Object> params = values;
}
