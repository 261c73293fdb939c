/*
 * Click listener that posts a new TabSwitchEvent to the default EventBus on every click; it keeps
 * no state, so the single shared INSTANCE serves any view.
 */
package app.actions;

import android.view.View;

import app.events.TabSwitchEvent;

public final class ShowcaseClickListener implements View.OnClickListener {
    public static final ShowcaseClickListener INSTANCE = new ShowcaseClickListener();

    @Override
    public void onClick(View v) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new TabSwitchEvent());
    }
}
