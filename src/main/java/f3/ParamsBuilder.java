package f3;

import android.os.Bundle;
import android.util.ArrayMap;

/** Collects screen arguments and builds them into a Bundle. */
public class ParamsBuilder {
    public final ArrayMap<String, Object> values = new ArrayMap<>();

    public Bundle build() {
        Bundle bundle = new Bundle();
        for (int i = 0; i < values.size(); i++) {
            bundle.putString(values.keyAt(i), String.valueOf(values.valueAt(i)));
        }
        return bundle;
    }

    // -- j04
    public final ArrayMap<String, Object> params = values;
}
