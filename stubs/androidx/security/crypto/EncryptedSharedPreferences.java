// Stand-in for AndroidX EncryptedSharedPreferences: the named SharedPreferences file, stored without encryption.
package androidx.security.crypto;

import android.content.Context;
import android.content.SharedPreferences;

public final class EncryptedSharedPreferences {
    public enum PrefKeyEncryptionScheme { AES256_SIV }

    public enum PrefValueEncryptionScheme { AES256_GCM }

    public static SharedPreferences create(Context context, String fileName, MasterKey masterKey,
                                           PrefKeyEncryptionScheme keyScheme, PrefValueEncryptionScheme valueScheme) {
        // Returns the plain file and ignores the key and both schemes; AndroidX encrypts both keys
        // and values.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
