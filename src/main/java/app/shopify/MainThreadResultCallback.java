/*
 * Moves a delivered result onto the main thread by posting a LanguageConfigRunnable to the main
 * looper's handler, along with the AppInitializer, list and config this callback was built with.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.model.InitialDataConfigDto;

import java.util.List;
import java.util.Objects;

public final class MainThreadResultCallback implements ResultCallback2 {

    public final AppInitializer appInitializer;
    public final List list;
    public final InitialDataConfigDto initialDataConfigDto;

    @Override
    public final void onResult(boolean bl, Object[] objectArray) {
        AppInitializer appInitializer = this.appInitializer;
        List list = this.list;
        InitialDataConfigDto initialDataConfigDto = this.initialDataConfigDto;
        // A missing AppInitializer fails here with NullPointerException on the calling thread, not
        // later inside the posted runnable.
        Objects.requireNonNull(appInitializer);
        new Handler(Looper.getMainLooper()).post(new LanguageConfigRunnable(appInitializer, bl, objectArray, list, initialDataConfigDto));
    }

    public MainThreadResultCallback(AppInitializer appInitializer, List list, InitialDataConfigDto initialDataConfigDto) {
        this.appInitializer = appInitializer;
        this.list = list;
        this.initialDataConfigDto = initialDataConfigDto;
    }
}
