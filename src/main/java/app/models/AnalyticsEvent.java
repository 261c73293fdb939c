/*
 * Checkout event whose settle moves its own fields into the inherited slots before the parent
 * settles it.
 */
package app.models;

public class AnalyticsEvent extends common.AnalyticsEvent {

    public String type, source, platform;
    public Object data;
    public String method;

    /** The checkout event's type, source, method and value are its action, category, label and value. */
    @Override
    public analytics.AnalyticsEvent settle() {
        if (type != null) {
            a = type;
            b = source;
            c = method;
            d = value;
            // Nulling type makes any repeat settle skip the copy.
            type = source = method = null;
        }
        return super.settle();
    }
}
