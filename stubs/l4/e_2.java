// Stand-in for ExoPlayer's Subtitle under its obfuscated name: its short-named methods, the long names answering through them.
package l4;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

import app.text.Subtitle;

public interface e_2 extends Subtitle {
    int i();

    long e(int index);

    int a(long timeUs);

    List<Cue> f(long timeUs);

    default List<Cue> getCues(long timeUs) {
        return f(timeUs);
    }

    default int getNextEventTimeIndex(long timeUs) {
        return a(timeUs);
    }

    default long getEventTime(int index) {
        return e(index);
    }

    default int getEventTimeCount() {
        return i();
    }
}
