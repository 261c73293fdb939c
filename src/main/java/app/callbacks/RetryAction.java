package app.callbacks;

/** Same class as ReviewFragmentCallback. */
public class RetryAction extends ReviewFragmentCallback {
    public RetryAction(Object target) {
        super(target);
    }
}
