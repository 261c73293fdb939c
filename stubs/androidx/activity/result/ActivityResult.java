// Stand-in for AndroidX ActivityResult: the data Intent of a finished activity.
package androidx.activity.result;

import android.content.Intent;

public final class ActivityResult {
    private final Intent data;

    /**
     * The result code is dropped in this stub, while AndroidX keeps it for getResultCode().
     */
    public ActivityResult(int resultCode, Intent data) {
        this.data = data;
    }

    public Intent getData() {
        return data;
    }
}
