// Stand-in for Branch's BranchEvent under the name share.ShareBuilder (same log as events.EventBuilder).
package share;

public class ShareBuilder extends events.EventBuilder {
    public String currency;

    public ShareBuilder(ShareEventType type) {
        super(type.name());
    }

    public ShareBuilder addData(String key, String value) {
        addCustomData(key, value);
        return this;
    }

    public ShareBuilder setChannel(ShareChannel channel) {
        currency = channel.name();
        return this;
    }
}
