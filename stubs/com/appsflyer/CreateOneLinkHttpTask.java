// Stand-in for AppsFlyer's CreateOneLinkHttpTask: only its ResponseListener, the invite link result.
package com.appsflyer;

public class CreateOneLinkHttpTask {
    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }
}
