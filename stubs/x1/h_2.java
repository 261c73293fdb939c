// Stand-in for the Facebook SDK's on-device model manager (obfuscated x1.h_2): only the folder its rule files are kept in.
package x1;

import java.io.File;

public final class h_2 {
    public static File a() {
        return new File(System.getProperty("java.io.tmpdir"), "facebook_ml");
    }
}
