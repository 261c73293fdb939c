/*
 * A subtitle with one event at time 0: i() reports one event, e(0) returns 0, a() returns 0 for
 * negative times and -1 otherwise, and f() returns the cues from time 0 on and none before.
 */
package app.subtitle;

import com.google.android.exoplayer2.text.Cue;

import java.util.Collections;
import java.util.List;

import l4.e_2;
import x4.Assertions;

public final class SingleCueSubtitle implements e_2 {

  public static final SingleCueSubtitle EMPTY = new SingleCueSubtitle();

  public final List<Cue> cues;

  public SingleCueSubtitle() {
    cues = Collections.emptyList();
  }

  public SingleCueSubtitle(Cue text) {
    cues = Collections.singletonList(text);
  }

  @Override
  public int i() {
    return 1;
  }

  @Override
  public long e(int index) {
    Assertions.checkArgument(index == 0);
    return 0;
  }

  @Override
  public int a(long timeUs) {
    return timeUs < 0 ? 0 : -1;
  }

  @Override
  public List<Cue> f(long timeUs) {
    return timeUs >= 0 ? cues : Collections.emptyList();
  }
}
