// Stand-in for AndroidX MasterKey: names the key EncryptedSharedPreferences would use.
package androidx.security.crypto;

import android.content.Context;

public final class MasterKey {
    public enum KeyScheme { AES256_GCM }

    final KeyScheme scheme;

    MasterKey(KeyScheme scheme) {
        this.scheme = scheme;
    }

    public static final class Builder {
        private KeyScheme scheme;

        public Builder(Context context) {
        }

        public Builder setKeyScheme(KeyScheme keyScheme) {
            scheme = keyScheme;
            return this;
        }

        public MasterKey build() {
            if (scheme == null) throw new IllegalArgumentException("build() called before setKeyScheme()");
            // Only records the scheme; AndroidX's build() also creates or loads the key in the
            // Android Keystore.
            return new MasterKey(scheme);
        }
    }
}
