/*
 * Adds nothing to BasicProperties, so it starts with an empty JSON object.
 */
package klaviyo;

public class AccountProperties extends BasicProperties {}
