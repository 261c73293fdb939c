/*
 * Runs one of four deferred actions, chosen by an integer type code, on a target and an argument
 * fixed at construction: it applies a loaded timeline to a playback controller, sends an event
 * name to a tracker, starts a phone call through a dialog helper's activity, or answers a web
 * page's permission request. The fields are final, so the object can be built now and handed to
 * whatever runs it later. Each case casts the target and argument to the classes it expects, so a
 * mismatched pairing throws ClassCastException when run executes.
 */
package app.helper;

import android.app.Activity;
import android.webkit.PermissionRequest;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import dialog.ActionListener;

import events.Tracker;

import media.Timeline;

import platform.Defaults;

import app.analytics.AlertDialogHelper;
import app.analytics.ShopUtils;
import app.analytics.WebPermissionHandler;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run: 0, 1 and 2 pick their own cases, and every other value, negatives
     * included, falls to the permission case.
     */
    public final int type;

    public final Object target;

    public final Object argument;

    public DispatchRunnable(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // In the timeline case this serves as a 0/1 live flag, and in the permission case as the
        // loop index; each case uses it only once, so starting at zero serves both.
        int i = 0;
        switch (this.type) {
            case 0:
                PlaybackController playbackController = (PlaybackController) this.target;
                Timeline timeline = (Timeline) this.argument;
                // With no source the incoming timeline is stored; otherwise a placeholder built
                // from the sentinel value and zero is stored, while the duration and seekability
                // below are still read from the incoming timeline.
                playbackController.timeline = playbackController.source == null ? timeline : new Timeline.Placeholder(-9223372036854775807L, 0L);
                playbackController.durationUs = timeline.getDurationUs();
                // A stream counts as live only when no start position was set (startUs is -1) and
                // the timeline reports the sentinel duration; for example, startUs -1 with a real
                // 30 s duration leaves i at 0, so isLive is false and state becomes 1.
                if (playbackController.startUs == -1 && timeline.getDurationUs() == -9223372036854775807L) {
                    i = 1;
                }
                // The live flag and state are stored before the listener call below, so
                // onStateChanged receives the same flag; state 7 marks live and 1 marks everything
                // else.
                playbackController.isLive = i != 0;
                if (i != 0) {
                    playbackController.state = 7;
                } else {
                    playbackController.state = 1;
                }
                ((PlaybackSource) playbackController.listener).onStateChanged(playbackController.durationUs, timeline.isSeekable(), playbackController.isLive);
                // An unprepared controller is reset right after the listener has been told about
                // the new timeline; a prepared one is left as it is.
                if (!playbackController.prepared) {
                    playbackController.reset();
                    return;
                }
                return;
            case 1:
                Tracker.Holder holder = (Tracker.Holder) this.target;
                String event = (String) this.argument;
                Tracker tracker = holder.tracker;
                int defaultValue = Defaults.value;
                tracker.track(event);
                return;
            case 2:
                AlertDialogHelper alertDialogHelper = (AlertDialogHelper) this.target;
                String phoneNumber = (String) this.argument;
                // The helper's context must be an Activity for this cast; the number and an
                // ActionListener built on the helper with code 7 are both passed to callPhone.
                ShopUtils.callPhone((Activity) alertDialogHelper.context, new ActionListener(alertDialogHelper, 7), phoneNumber);
                return;
            default:
                WebPermissionHandler webPermissionHandler = (WebPermissionHandler) this.target;
                PermissionRequest permissionRequest = (PermissionRequest) this.argument;
                int requestCode = WebPermissionHandler.REQUEST_CODE;
                Objects.requireNonNull(webPermissionHandler);
                // Of the page's requested resources, those the app allows are granted.
                List<String> granted = new ArrayList<>(Arrays.asList(permissionRequest.getResources()));
                // retainAll keeps the page's order and any duplicates; if nothing matches, grant
                // is still called, with an empty array.
                granted.retainAll(Arrays.asList("android.webkit.resource.VIDEO_CAPTURE", "android.webkit.resource.PROTECTED_MEDIA_ID", "android.webkit.resource.MIDI_SYSEX", "android.webkit.resource.AUDIO_CAPTURE"));
                permissionRequest.grant(granted.toArray(new String[0]));
                // The loop walks the full requested list rather than the granted one, although
                // audio capture is in both whenever the page asked for it.
                String[] resources = permissionRequest.getResources();
                int length = resources.length;
                while (i < length) {
                    String resource = resources[i];
                    if (resource.equals("android.webkit.resource.AUDIO_CAPTURE")) {
                        // Audio capture also needs the app's own microphone permission
                        Object owner = webPermissionHandler.owner;
                        // A result other than 0 (PackageManager.PERMISSION_GRANTED) means the
                        // microphone permission is not yet held, so the system prompt is shown
                        // with request code 123; an owner that is neither a BaseFragment nor a
                        // BelritoBaseActivity gets no prompt.
                        if (owner instanceof BaseFragment) {
                            if (ContextCompat.checkSelfPermission(((BaseFragment) owner).getActivity(), "android.permission.RECORD_AUDIO") != 0) {
                                ActivityCompat.requestPermissions(((BaseFragment) webPermissionHandler.owner).getActivity(), new String[]{"android.permission.RECORD_AUDIO"}, 123);
                            }
                        } else if ((owner instanceof BelritoBaseActivity) && ContextCompat.checkSelfPermission((BelritoBaseActivity) owner, "android.permission.RECORD_AUDIO") != 0) {
                            ActivityCompat.requestPermissions((BelritoBaseActivity) webPermissionHandler.owner, new String[]{"android.permission.RECORD_AUDIO"}, 123);
                        }
                    }
                    i++;
                }
                return;
        }
    }
}
