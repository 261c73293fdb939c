/*
 * Re-exports one app string resource id as a constant.
 */
package q9;

public final class StringIds {
    public static final int multi_currency_text_change = com.belrito.R.string.multi_currency_text_change;
}
