// Stand-in for Branch's BranchEvent under the name app.marketing.MarketingEvent (same as events.EventBuilder).
package app.marketing;

public class MarketingEvent extends events.EventBuilder {
    public MarketingEvent(String customEventName) {
        super(customEventName);
    }
}
