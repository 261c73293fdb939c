/*
 * Subtitle that shows one fixed cue list at every playback time: getCues ignores the time, there
 * is a single event at time 0, and no next event index.
 */
package app.subtitles;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.text.Cue;

import java.util.List;

import app.text.Subtitle;

public final class StaticCueList implements Subtitle {

  public final List<Cue> cues;

  public StaticCueList(List<Cue> cues) {
    this.cues = cues;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    return cues;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    return C.INDEX_UNSET;
  }

  @Override
  public long getEventTime(int index) {
    return 0;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }
}
