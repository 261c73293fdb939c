package app.media;

import com.google.android.exoplayer2.Player;
import com.uxcam.internals.gu;

import x4.ListenerSet;

// Passes one boolean to a player listener or to a uxcam callback.
public final class BooleanPlayerAction implements ListenerSet.Event, gu.ab_2 {
  /**
   * The same value goes to whichever callback is called. The string given to a is passed on
   * unchanged.
   */
  public final boolean value;

    public BooleanPlayerAction(boolean value) {
        this.value = value;
    }

    @Override
    public void invoke(Object o) {
        ((Player.c_2) o).E(value);
    }

    @Override
    public void a(String s) {
        gu.b(value, s);
    }
}
