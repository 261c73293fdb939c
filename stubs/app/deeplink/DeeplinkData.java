// Stand-in for the data of Facebook's AppLinkData (imported here as app.deeplink.DeeplinkData): uri = the target URI.
package app.deeplink;

import android.net.Uri;

public class DeeplinkData {
    public Uri uri;
}
