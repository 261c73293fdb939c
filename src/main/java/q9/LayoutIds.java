/*
 * Re-exports two app layout resource ids as constants in this package.
 */
package q9;

public final class LayoutIds {
    public static final int activity_main_theme3 = com.belrito.R.layout.activity_main_theme3;
    public static final int layout_fast_action_theme3 = com.belrito.R.layout.layout_fast_action_theme3;
}
