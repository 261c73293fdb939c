/*
 * Gives the ScreenType values a lowercase name through Locale.ROOT, the same under any device
 * locale; PRODUCT becomes product.
 */
package app.analytics;

import java.util.Locale;

/** Screen names ShopUtils.createFragment finds screens by. */
public final class AppConstants {
    public enum ScreenType {
        PRODUCT;

        @Override
        public String toString() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
