// Stand-in for Matomo's InstallReferrerReceiver: a is its log tag (the app's merged task stores the referrer extras itself).
package org.matomo.sdk.extra;

public final class InstallReferrerReceiver {
    public static final String a = "InstallReferrerReceiver";

    private InstallReferrerReceiver() {
    }
}
