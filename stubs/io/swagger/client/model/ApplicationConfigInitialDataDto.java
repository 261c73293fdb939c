// Stand-in for the generated Swagger model ApplicationConfigInitialDataDto: the app configuration and its flags (getter names as the callers use them; unnamed ones keep their letter).
package io.swagger.client.model;

import java.util.List;

/**
 * No setters or fluent builders are declared, unlike a generated Swagger model. So every getter
 * here returns null unless the fields are filled by reflection, such as Gson.
 */
public class ApplicationConfigInitialDataDto {
    private String appKey, appName, imageUrl, logoUrl, a, c, i, I, y, Q, J, o, A, T, N;
    private Boolean enabled, trialEnded, debugEnabled, r, p, D, k, t, m, O, F, U, P, n, W, u, z, S, K, g;
    private Integer pageSize, R, v;
    private Long b;
    private ForceUpdate forceUpdate;
    private VersionConfigDto resetVersions;
    private List<DiscountCode> discountCodes;
    private List<ApplicationMessage> messages;
    private List<PaymentOptionDTO> paymentOptions;
    private MarketingPermission marketingPermission;
    private List<NotificationOfflineDTO> offlineNotifications;
    private InstalmentConfigDto instalment;
    private CartWidgetDto cartWidget;
    private List<String> M;
    /**
     * These two flags are public fields with no getter and default to false. A generated model
     * keeps its fields private behind accessors.
     */
    public boolean recentlyViewedEnabled, inAppLinkHandlingEnabled;

    public String e() { return appKey; }
    public String d() { return appName; }
    public String x() { return imageUrl; }
    public Boolean h() { return enabled; }
    public Boolean V() { return trialEnded; }
    public Boolean q() { return debugEnabled; }
    public ForceUpdate s() { return forceUpdate; }
    public VersionConfigDto l() { return resetVersions; }
    public List<DiscountCode> f() { return discountCodes; }
    public List<ApplicationMessage> C() { return messages; }
    public List<PaymentOptionDTO> H() { return paymentOptions; }
    public MarketingPermission B() { return marketingPermission; }
    public List<NotificationOfflineDTO> E() { return offlineNotifications; }
    public InstalmentConfigDto w() { return instalment; }
    public CartWidgetDto j() { return cartWidget; }
    public Integer G() { return pageSize; }
    public Integer R() { return R; }
    public Integer v() { return v; }
    public Long b() { return b; }
    public List<String> M() { return M; }
    public String a() { return a; }
    public String c() { return c; }
    public String i() { return i; }
    public String I() { return I; }
    public String y() { return y; }
    public String Q() { return Q; }
    public String J() { return J; }
    public String o() { return o; }
    public String L() { return logoUrl; }
    public String A() { return A; }
    public String T() { return T; }
    public String N() { return N; }
    public Boolean r() { return r; }
    public Boolean p() { return p; }
    public Boolean D() { return D; }
    public Boolean k() { return k; }
    public Boolean t() { return t; }
    public Boolean m() { return m; }
    public Boolean O() { return O; }
    public Boolean F() { return F; }
    public Boolean U() { return U; }
    public Boolean P() { return P; }
    public Boolean n() { return n; }
    public Boolean W() { return W; }
    public Boolean u() { return u; }
    public Boolean z() { return z; }
    public Boolean S() { return S; }
    public Boolean K() { return K; }
    public Boolean g() { return g; }
}
