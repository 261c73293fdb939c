/*
 * Realm model of the backend's app config: public columns written through short-named setters,
 * with typed getters reading some of them back. getShopUrl and isAccountDeletionEnabled read other
 * state instead, namely the stored ShopConfig and the FeatureFlags map. Both therefore need that
 * data loaded first, and account deletion stays off until an accountdeletion entry is present
 * whose active setting is anything but the string false.
 */
package app.models;

import data.AppSettings;
import io.realm.RealmList;
import io.realm.annotations.PrimaryKey;

/** The backend's application config, stored in Realm at start-up (one row). */
public class AppConfig extends AppSettings {
    @PrimaryKey public String a;
    public String h, l, n, q, r, v, w;
    public VersionConfig i;
    public ForceUpdateConfig j;
    public RealmList<AppMessage> k;
    public RealmList<DiscountCodeModel> m;
    public Boolean o, p, t, u, y;
    /**
     * Primitive int, so it reads 0 until set; both getProductsPerPage and getPageSize return it.
     */
    public int x;
    /**
     * Boxed, so it can stay null when never set, and isHideUnavailable passes that null straight
     * through.
     */
    public Boolean hideUnavailable;
    public long z;
    public Boolean z4;
    public String D4, F9, U4, V8, I5, p5, logoUrl;
    public boolean enabled, trialEnded, debugEnabled, signInRequired;
    public boolean E5, Db, jd, O3, B6, h5, c9, P6, b5, w4, b9;
    public int xa, W4;
    public RealmList<PaymentOption> paymentOptions;
    public MarketingPermissionConfig marketingPermission;
    public RealmList<OfflineNotification> offlineNotifications;
    public InstalmentConfig instalment;
    public CartWidget cartWidget;
    /**
     * Raw list with no element type, so callers of getMenuTabs must cast what they read.
     */
    public RealmList menuTabs;

    public void z4(Boolean v) { z4 = v; }
    public void D4(String v) { D4 = v; }
    public void E5(boolean v) { E5 = v; }
    /**
     * Several setters write a field of another name: ya sets enabled, l8 trialEnded, vb
     * debugEnabled, Kc paymentOptions, Qa marketingPermission, J5 offlineNotifications, qd
     * instalment, Ma cartWidget, F4 logoUrl and C1 menuTabs.
     */
    public void ya(boolean v) { enabled = v; }
    public void l8(boolean v) { trialEnded = v; }
    public void Db(boolean v) { Db = v; }
    public void jd(boolean v) { jd = v; }
    public void vb(boolean v) { debugEnabled = v; }
    public void O3(Boolean v) { O3 = v; }
    public void xa(int v) { xa = v; }
    public void B6(boolean v) { B6 = v; }
    public void Kc(RealmList<PaymentOption> v) { paymentOptions = v; }
    public void W4(int v) { W4 = v; }
    public void F9(String v) { F9 = v; }
    public void U4(String v) { U4 = v; }
    public void h5(boolean v) { h5 = v; }
    public void Qa(MarketingPermissionConfig v) { marketingPermission = v; }
    public void J5(RealmList<OfflineNotification> v) { offlineNotifications = v; }
    public void c9(boolean v) { c9 = v; }
    public void P6(boolean v) { P6 = v; }
    public void b5(boolean v) { b5 = v; }
    public void w4(boolean v) { w4 = v; }
    public void qd(InstalmentConfig v) { instalment = v; }
    public void b9(boolean v) { b9 = v; }
    public void V8(String v) { V8 = v; }
    public void Ma(CartWidget v) { cartWidget = v; }
    public void F4(String v) { logoUrl = v; }
    public void I5(String v) { I5 = v; }
    public void C1(RealmList v) { menuTabs = v; }
    public void p5(String v) { p5 = v; }

    public RealmList getMenuTabs() { return menuTabs; }
    public RealmList<DiscountCodeModel> getDiscountCodes() { return m; }
    public String getLogoUrl() { return logoUrl; }
    public boolean isSignInRequired() { return signInRequired; }
    /**
     * Autoboxes x, so this never returns null and gives 0 while x is unset.
     */
    public Integer getProductsPerPage() { return x; }
    public Boolean isHideUnavailable() { return hideUnavailable; }

    public boolean feedbackEnabled, recentlyViewedEnabled;
    public boolean isFeedbackEnabled() { return feedbackEnabled; }
    public boolean isRecentlyViewedEnabled() { return recentlyViewedEnabled; }
    public int getPageSize() { return x; }
    public boolean checkoutEventEnabled, inAppLinkHandlingEnabled;
    public String checkoutScrollTarget;

    public boolean isCheckoutEventEnabled() { return checkoutEventEnabled; }
    public boolean isInAppLinkHandlingEnabled() { return inAppLinkHandlingEnabled; }
    public String getCheckoutScrollTarget() { return checkoutScrollTarget; }

    /** The shop's web site (the preview's no-connection alert offers it). */
    public String getShopUrl() {
        // Takes the first ShopConfig from the calling thread's default Realm. It returns null when
        // none is stored yet or when that config's web URL is unset.
        ShopConfig shop = io.realm.Realm.getDefaultInstance().where(ShopConfig.class).findFirst();
        return shop == null ? null : shop.getWebsiteUrl();
    }

    /** In-app account deletion; without it the profile sends a deletion request message. */
    public boolean isAccountDeletionEnabled() { return FeatureFlags.isIntegrationActive("accountdeletion"); }
}
