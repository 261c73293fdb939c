// Stand-in for Firebase Messaging's intent completion under its obfuscated name: a_2 is told when the handled intent is done.
package com.google.firebase.messaging;

public final class c_2 {
    public interface a_2 {
        void a();
    }
}
