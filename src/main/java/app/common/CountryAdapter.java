/*
 * Holds a context and a country code. supportsSubdivisions starts false, because the constructor
 * leaves it unset.
 */
package app.common;

import android.content.Context;

/** The country chosen in the shipping form, by its ISO code. */
public class CountryAdapter {
    public final Context context;
    public final String code;
    public boolean supportsSubdivisions;

    public CountryAdapter(Context context, String code) {
        this.context = context;
        this.code = code;
    }
}
