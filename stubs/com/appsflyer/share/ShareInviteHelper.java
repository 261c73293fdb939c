// Stand-in for AppsFlyer's ShareInviteHelper: hands out invite link generators for the set OneLink template.
package com.appsflyer.share;

import android.content.Context;

public class ShareInviteHelper {
    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator(com.appsflyer.AppsFlyerLib.getInstance().oneLinkId);
    }
}
