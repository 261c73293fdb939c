/*
 * Re-exports the share preview button title string id from R.
 */
package w8;

public final class StringRes2 {
    public static final int preview_button_title_tap_to_share = com.belrito.R.string.preview_button_title_tap_to_share;
}
