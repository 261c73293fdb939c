// Stand-in for a Tink internal class under its obfuscated name: a_2 is the callback type the app's merged classes implement (no member called).
package com.google.crypto.tink.internal;

public final class l_2 {
    public interface a_2 {
    }
}
