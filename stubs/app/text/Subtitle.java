// Stand-in for ExoPlayer's Subtitle: a subtitle track's cues and their event times.
package app.text;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public interface Subtitle {
    List<Cue> getCues(long timeUs);

    int getNextEventTimeIndex(long timeUs);

    long getEventTime(int index);

    int getEventTimeCount();
}
