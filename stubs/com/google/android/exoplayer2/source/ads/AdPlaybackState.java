// Stand-in for ExoPlayer's AdPlaybackState: the ad groups of a media item and where content resumes; a_2 is an ad group (n its creator), b(field) a field's bundle key.
package com.google.android.exoplayer2.source.ads;

import com.google.android.exoplayer2.f_2;

public final class AdPlaybackState implements f_2 {
    public final Object adsId;
    public final a_2[] adGroups;
    public final long adResumePositionUs, contentDurationUs;
    public final int removedAdGroupCount;

    public AdPlaybackState(Object adsId, a_2[] adGroups, long adResumePositionUs, long contentDurationUs, int removedAdGroupCount) {
        this.adsId = adsId;
        this.adGroups = adGroups;
        this.adResumePositionUs = adResumePositionUs;
        this.contentDurationUs = contentDurationUs;
        this.removedAdGroupCount = removedAdGroupCount;
    }

    public static String b(int field) {
        return Integer.toString(field, 36);
    }

    public static final class a_2 implements f_2 {
        public static final f_2.a_2<AdPlaybackState.a_2> n = new app.ads.AdGroupCreator();
        public final long timeUs;

        public a_2(long timeUs) {
            this.timeUs = timeUs;
        }
    }
}
