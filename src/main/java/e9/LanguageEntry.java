/*
 * An immutable code and name pair, set once by the constructor and read through the fields or the
 * getters.
 */
package e9;

/** A language the shop offers: code and shown name. */
public class LanguageEntry {
    public final String code;
    public final String name;

    public LanguageEntry(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() { return code; }
    public String getName() { return name; }
}
