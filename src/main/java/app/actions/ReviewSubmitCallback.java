/*
 * Handles the address returned for the review screen. On success it converts the returned mailing
 * address into checkout address args and stores them in slot 0 of the sections array. A guest then
 * triggers a review event. A logged-in user with a checkout id gets a checkout address update
 * built from the account's id, token and label.
 */
package app.actions;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;

import app.shopify.ResultCallback3;
import app.graphql.CheckoutHelper;
import app.graphql.InputValue;
import app.storefront.CartModels;

public final class ReviewSubmitCallback implements ResultCallback3 {
    public final CommonReviewFragment fragment;
    /**
     * Slot 0 receives the converted address. Because this is the array passed in, any other holder
     * of it sees the write.
     */
    public final CartModels.AddressArgs[] sections;

    public final String source;

    public ReviewSubmitCallback(CommonReviewFragment fragment, CartModels.AddressArgs[] sections, String source) {
        this.fragment = fragment;
        this.sections = sections;
        this.source = source;
    }

    @Override
    public final void onResult(boolean z10, Object[] objArr) {
        CommonReviewFragment commonReviewFragment = this.fragment;
        CartModels.AddressArgs[] addressArgsArr = this.sections;
        String str = this.source;
        commonReviewFragment.getClass();
        // A failed result or a null objArr leaves the array untouched. On success objArr[0] must
        // be a MailingAddress.
        if (z10 && objArr != null) {
            CartModels.MailingAddress addressInput = (CartModels.MailingAddress) objArr[0];
            CartModels.AddressArgs addressArgs = new CartModels.AddressArgs();
            // Only non-null parts are copied, so the fields left unset stay null in the new args.
            if (addressInput.getAddress1() != null) {
                addressArgs.address1 = InputValue.of(String.valueOf(addressInput.getAddress1()));
            }
            if (addressInput.getAddress2() != null) {
                addressArgs.address2 = InputValue.of(String.valueOf(addressInput.getAddress2()));
            }
            if (addressInput.getCity() != null) {
                addressArgs.city = InputValue.of(String.valueOf(addressInput.getCity()));
            }
            if (addressInput.getCountry() != null) {
                addressArgs.country = InputValue.of(String.valueOf(addressInput.getCountry()));
            }
            if (addressInput.getProvince() != null) {
                addressArgs.province = InputValue.of(String.valueOf(addressInput.getProvince()));
            }
            if (addressInput.getPhone() != null) {
                addressArgs.phone = InputValue.of(String.valueOf(addressInput.getPhone()));
            }
            if (addressInput.getZip() != null) {
                addressArgs.zip = InputValue.of(String.valueOf(addressInput.getZip()));
            }
            if (addressInput.getFirstName() != null) {
                addressArgs.firstName = InputValue.of(String.valueOf(addressInput.getFirstName()));
            }
            if (addressInput.getLastName() != null) {
                addressArgs.lastName = InputValue.of(String.valueOf(addressInput.getLastName()));
            }
            addressArgsArr[0] = addressArgs;
            // Guests stop here: the address is kept in the array, but no checkout update is sent.
            if (!commonReviewFragment.loggedIn) {
                com.facebook.login.r_2.b("review", org.greenrobot.eventbus.EventBus.getDefault());
                return;
            }
            // accountInfo must be non-null at this point, since its id, token and label are read
            // without a check.
            CartModels.Checkout accountInfo = BelritoApplication.instance.accountInfo;
            CheckoutHelper id = accountInfo.getId();
            CartModels.CheckoutRequestInfo checkoutRequestInfo = new CartModels.CheckoutRequestInfo(accountInfo.getToken().getValue(), accountInfo.getLabel());
            // An empty checkoutId skips the update, leaving only the stored address args.
            if (!commonReviewFragment.checkoutId.equals("")) {
                commonReviewFragment.updateCheckoutAddress(id, checkoutRequestInfo, str, addressArgsArr[0]);
            }
        }
    }
}
