package app.models;

/** A currency the shop sells in (h code). */
public class CurrencyModel {
    public String h, countryCode, name, symbol;
}
