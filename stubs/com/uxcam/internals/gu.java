// Stand-in for UXCam's session-recording internals under the obfuscated name gu: ab_2 is its string callback; the statics take a reason or an item and record nothing.
package com.uxcam.internals;

import java.util.List;

public final class gu {
    public interface ab_2 {
        void a(String value);
    }

    public static void a(String reason) {
    }

    public static void b(boolean value, String key) {
    }

    public static void b(List items, String key) {
    }

    public static void a(List items, String key) {
    }
}
