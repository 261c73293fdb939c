/*
 * Returns a new Collator for the given language and country on each call; callers compare names
 * with it to get that locale's sort order.
 */
package androidx.activity.result;

import java.text.Collator;
import java.util.Locale;

/** The app's merged helpers (obfuscated name); d: the collator of a language and country, for sorting names as that language does. */
public final class a_2 {
    private a_2() {
    }

    public static Collator d(String language, String country) {
        return Collator.getInstance(new Locale(language, country));
    }
}
