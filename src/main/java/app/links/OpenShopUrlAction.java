/*
 * Adds only a constructor that passes target and selector to its superclass.
 */
package app.links;

/**
 * Opens the shop's web site (selector 1).
 */
public class OpenShopUrlAction extends com.appsflyer.internal.b_2 {
    public OpenShopUrlAction(Object target, int selector) {
        super(target, selector);
    }
}
