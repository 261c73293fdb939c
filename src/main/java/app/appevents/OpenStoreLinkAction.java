/*
 * Passes its target and selector unchanged to the superclass constructor.
 */
package app.appevents;

/**
 * Opens a store link (selector 4).
 */
public class OpenStoreLinkAction extends com.appsflyer.internal.b_2 {
    public OpenStoreLinkAction(Object target, int selector) {
        super(target, selector);
    }
}
