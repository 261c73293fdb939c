/*
 * Re-exports four view ids from the app's R class as constants.
 */
package ids;

public final class ContainerIds {
    public static final int container = com.belrito.R.id.container;

    public static final int place_layout = com.belrito.R.id.place_layout;
    public static final int searchFullText = com.belrito.R.id.searchFullText;
    public static final int searchFullText2 = com.belrito.R.id.searchFullText2;
}
