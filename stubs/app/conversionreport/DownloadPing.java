// Stand-in for Matomo's DownloadTracker (imported here as app.conversionreport.DownloadPing): b lock, d prefs, f version, g package info.
package app.conversionreport;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.conversion.ConversionSettings;
import app.conversion.ConversionSource;

public class DownloadPing {
    public final ConversionSource tracker;
    public final Object b = new Object();
    public final SharedPreferences d;
    public String f;
    public final PackageInfo g;

    /** Options.Builder: the default extra, which adds nothing to the download URL. */
    public static class Options {
        public static class Builder extends Options {
        }
    }

    public DownloadPing(ConversionSource tracker) {
        this.tracker = tracker;
        d = tracker.getPreferences();
        Context context = tracker.context;
        try {
            g = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        f = g.versionName;
    }

    /** Tracks this app version's download. */
    public void a(ConversionSettings base, Options extra) {
        // The extra argument is ignored here, while Matomo appends a non-empty extra identifier to
        // the download URL.
        String installer = tracker.context.getPackageManager().getInstallerPackageName(g.packageName);
        tracker.track(new ConversionSettings(base)
                .set("e_c", "Application").set("e_a", "downloaded").set("action_name", "application/downloaded")
                .set("url", "http://" + g.packageName + ":" + g.versionCode + "/")
                .set("download", "http://" + g.packageName + ":" + g.versionCode + "/")
                .set("urlref", installer == null ? null : "android-app://" + installer));
    }
}
