/*
 * Re-exports one layout resource id as a constant.
 */
package resources;

public final class LayoutIds {
    public static final int activity_main_tabbar_theme3 = com.belrito.R.layout.activity_main_tabbar_theme3;
}
