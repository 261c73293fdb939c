// Stand-in for a UXCam session event under its obfuscated name (only the type is used).
package com.uxcam.internals;

public final class ft {
}
