// Stand-in for Matomo's InstallReferrerReceiver: takes the Play install-referrer broadcast and hands its extras to the app's merged task (type 1); a is its log tag.
package org.matomo.sdk.extra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class InstallReferrerReceiver extends BroadcastReceiver {
    public static final String a = "InstallReferrerReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) return;
        new Handler(Looper.getMainLooper()).post(new app.shopify.TokenRenewOrReferrerTask(context, intent.getStringExtra("referrer"), goAsync(), 1));
    }
}
