// Stand-in for a Firebase Installations internal the app's merged ShippingUiTask names: an installation-id update
// request that keeps whether its subscribers are cloned (nothing is registered).
package com.google.firebase.installations;

public final class a_2 {
    public boolean cloneSubscribers;

    public void b(boolean clone) {
        cloneSubscribers = clone;
    }
}
