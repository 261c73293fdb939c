package app.actions;

import com.belrito.base.fragment.BaseFragment;

/** Same class as ResultApplyTask. */
public class MainThreadRunnable extends ResultApplyTask {
    public MainThreadRunnable(BaseFragment fragment, boolean success, Object[] args, int mode) {
        super(fragment, success, args, mode);
    }
}
