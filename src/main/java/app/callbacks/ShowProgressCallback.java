package app.callbacks;

import com.belrito.base.activity.CommonChooseAdressActivity;

import animation.ListenerAdapter;
import animation.ViewAnimation;

public class ShowProgressCallback extends ListenerAdapter {
    public final CommonChooseAdressActivity activity;

    public ShowProgressCallback(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(ViewAnimation aVar) {
        // Zero is View.VISIBLE, so the progress bar appears as soon as the animation starts.
        this.activity.progressBar.setVisibility(0);
    }
}
