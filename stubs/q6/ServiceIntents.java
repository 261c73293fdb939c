// Stand-in for Firebase Messaging's wakeful service intents under its obfuscated name: complete(intent) ends the intent's work; no wake lock is held here.
package q6;

import android.content.Intent;

public final class ServiceIntents {
    public static void complete(Intent intent) {
    }
}
