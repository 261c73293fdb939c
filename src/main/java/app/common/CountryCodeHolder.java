/*
 * Static holder shared app-wide; the private constructor blocks instances.
 */
package app.common;

/** The ISO code of the country chosen in the shipping form. */
public final class CountryCodeHolder {
    public static String countryCode;

    private CountryCodeHolder() {
    }
}
