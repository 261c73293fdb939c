// Stand-in for UXCam's session event queue under its obfuscated name: a(session, event) adds an event to the session; nothing is recorded here.
package com.uxcam.internals;

public final class fs {
    public static void a(fs session, ft event) {
    }
}
