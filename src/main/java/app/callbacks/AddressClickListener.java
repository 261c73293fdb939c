/*
 * Handles clicks in one of two ways, chosen by kind: 0 opens the checkout screen to edit a mailing
 * address from the address list adapter, and any other value forwards a product option click to a
 * ShowcaseHost. The target and item are cast by kind, so they must be passed in the matching pair
 * for that kind.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

import app.analytics.AnalyticsTracker;
import app.analytics.ShopUtils;
import app.analytics.ShowcaseHost;
import model.ProductOption;
import java.util.Objects;
import app.storefront.CartModels;

public final class AddressClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    public AddressClickListener(Object target, Object item, int n) {
        this.kind = n;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommonChooseAdressActivity.AddressAdapter adapter = (CommonChooseAdressActivity.AddressAdapter) this.target;
                CartModels.MailingAddress address = (CartModels.MailingAddress) this.item;
                Objects.requireNonNull(adapter);
                // The checkout activity class is resolved at runtime from the key "checkout", so
                // the screen that opens depends on ShopUtils.
                Class activityClass = ShopUtils.getActivityClass("checkout", false);
                // The adapter's outer activity serves as the Intent's context. The address is sent
                // as an extra together with from=addressEdit.
                Intent intent = new Intent(adapter.outer, activityClass)
                        .putExtra("address", address).putExtra("from", "addressEdit");
                CommonChooseAdressActivity activity = adapter.outer;
                String str = activity.source;
                // The null check comes first because source may be unset. Only when the chooser
                // was opened from MY_ACCOUNT is an address_edit event tracked and the fromAccount
                // flag added.
                if (str != null && str.equals("MY_ACCOUNT")) {
                    AnalyticsTracker.getInstance().trackEvent("address_edit", null);
                    intent.putExtra("fromAccount", true);
                }
                activity.startActivity(intent);
                return;
            default:
                ShowcaseHost showcaseHost = (ShowcaseHost) this.target;
                ProductOption productOption = (ProductOption) this.item;
                Objects.requireNonNull(showcaseHost);
                // The option's type, value and title are passed separately along with the option
                // itself.
                showcaseHost.handleItemClick(productOption.getType(), productOption.getValue(), productOption.getTitle(), productOption);
                return;
        }
    }
}
