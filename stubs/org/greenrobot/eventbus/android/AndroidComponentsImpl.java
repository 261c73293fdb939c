// Stand-in for EventBus's Android library (org.greenrobot:eventbus AAR) AndroidComponentsImpl: logging and main-looper delivery for ThreadMode.MAIN.
package org.greenrobot.eventbus.android;

import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.MainLooperSupport;

public class AndroidComponentsImpl extends AndroidComponents {
    public AndroidComponentsImpl() {
        super(new Logger.SystemOutLogger(), new MainLooperSupport());
    }
}
