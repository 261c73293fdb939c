/*
 * Serializable plain holder of five public currency strings, none of them checked.
 */
package app.models;

/** A currency the shop sells in (its code). */
public class CurrencyModel implements java.io.Serializable {
    public String code, languageCode, countryCode, name, symbol;
}
