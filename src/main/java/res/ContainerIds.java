/*
 * Re-exports view ids from the app's R class as static constants in this package. Each constant
 * equals its R.id value, so a lookup with either one finds the same view.
 */
package res;

/** The address chooser's view ids under this holder's name. */
public final class ContainerIds {
    public static final int pickupAndShippingSectionRootLy = com.belrito.R.id.pickupAndShippingSectionRootLy;
    public static final int pickUpListRootLy = com.belrito.R.id.pickUpListRootLy;
    public static final int sectionShippingLy = com.belrito.R.id.sectionShippingLy;
    public static final int sectionPickUpLy = com.belrito.R.id.sectionPickUpLy;
    public static final int pickUpListRv = com.belrito.R.id.pickUpListRv;
    public static final int sectionShippingIv = com.belrito.R.id.sectionShippingIv;
    public static final int sectionPickupIv = com.belrito.R.id.sectionPickupIv;
    public static final int sectionShippingTv = com.belrito.R.id.sectionShippingTv;
    public static final int sectionPickupTv = com.belrito.R.id.sectionPickupTv;
    /**
     * address_recycler and add_new keep R's snake_case names because each constant must name an
     * existing R.id field exactly.
     */
    public static final int address_recycler = com.belrito.R.id.address_recycler;
    public static final int add_new = com.belrito.R.id.add_new;
    public static final int backIv = com.belrito.R.id.backIv;
    public static final int nextBtn = com.belrito.R.id.nextBtn;
    public static final int add_address_tv = com.belrito.R.id.add_address_tv;
    /**
     * The same R.id.titleTv is also exported by q9.ViewIds and resources.ViewIds, so all three
     * hold one value. Look it up within the right root view when several layouts use it.
     */
    public static final int titleTv = com.belrito.R.id.titleTv;
    public static final int scrollView = com.belrito.R.id.scrollView;
    public static final int progressBar = com.belrito.R.id.progressBar;
    public static final int tab_bar = com.belrito.R.id.tab_bar;
    public static final int shippingTv = com.belrito.R.id.shippingTv;
    public static final int paymentTv = com.belrito.R.id.paymentTv;
    public static final int reviewTv = com.belrito.R.id.reviewTv;
    public static final int payment_layout = com.belrito.R.id.payment_layout;
    public static final int shipping_logo = com.belrito.R.id.shipping_logo;
}
