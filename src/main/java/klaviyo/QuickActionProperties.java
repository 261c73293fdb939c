/*
 * Stores the given name and value under the keys Name and Value.
 */
package klaviyo;

public class QuickActionProperties extends BasicProperties {
    public QuickActionProperties(String name, String value) {
        put("Name", name);
        put("Value", value);
    }
}
