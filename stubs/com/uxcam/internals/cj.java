// Stand-in for UXCam's screenshot-done callback under its obfuscated name.
package com.uxcam.internals;

public interface cj {
    void a();
}
