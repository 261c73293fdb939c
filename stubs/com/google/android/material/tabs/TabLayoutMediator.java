// Stand-in for Material's TabLayoutMediator: only its tab-title callback type is used.
package com.google.android.material.tabs;

public final class TabLayoutMediator {
    public interface TabConfigurationStrategy {
        void onConfigureTab(TabLayout.Tab tab, int position);
    }
}
