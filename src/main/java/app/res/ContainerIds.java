/*
 * One constant that repeats R.id.toolbar under the same name.
 */
package app.res;

/** The host screens' container ids under the name the web screens use. */
public final class ContainerIds {
    public static final int toolbar = com.belrito.R.id.toolbar;
}
