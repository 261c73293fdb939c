/*
 * Handles a back click from the category fragment according to the type of its host activity. In
 * the main activity it selects menu item 0 and shows the menu button in place of the back button.
 * In the profile detail activity it posts a delayed task and finishes. In the tabbar activity it
 * posts a tab switch event. Any other host, or no activity at all, makes the click do nothing.
 */
package app.category;

import android.os.Handler;
import android.view.View;

import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.theme3.activity.Theme3MainActivity;
import com.belrito.theme3.activity.Theme3MainTabbarActivity;
import com.belrito.theme3.fragment.Theme3CategoryFragment;

import app.events.TabSwitchEvent;

import app.actions.ProfileDeletionSuccessTask;

/**
 * Handles clicks on the back button depending on the hosting activity.
 */
public final class CategoryBackClickListener implements View.OnClickListener {

    public final Theme3CategoryFragment fragment;

    public CategoryBackClickListener(Theme3CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Theme3CategoryFragment fragment = this.fragment;
        int m = Theme3CategoryFragment.MODE_NONE;
        if (fragment.getActivity() instanceof Theme3MainActivity) {
            ((Theme3MainActivity) fragment.getActivity()).onMenuItemClick(0);
            ((Theme3MainActivity) fragment.getActivity()).menuButton.setVisibility(View.VISIBLE);
            ((Theme3MainActivity) fragment.getActivity()).backButton.setVisibility(View.GONE);
        } else if (fragment.getActivity() instanceof CommonProfileDetailActivity) {
            // The task is posted on this thread's looper before finish is called, so it still runs
            // 50 ms after the activity starts finishing.
            new Handler().postDelayed(ProfileDeletionSuccessTask.INSTANCE, 50);
            fragment.getActivity().finish();
        } else if (fragment.getActivity() instanceof Theme3MainTabbarActivity) {
            // In the tabbar host, back becomes a TabSwitchEvent posted to org.greenrobot.eventbus.EventBus.getDefault() rather than a
            // finish.
            org.greenrobot.eventbus.EventBus.getDefault().post(new TabSwitchEvent());
        }
    }

}
