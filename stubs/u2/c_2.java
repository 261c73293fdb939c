// Stand-in for the fast scroller's VisibilityAnimationManager (obfuscated name): b fades the handle out.
package u2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class c_2 {
    final View view;
    public final Animator b;

    public c_2(View view) {
        this.view = view;
        b = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
    }

    public void a() {
        b.cancel();
        view.setAlpha(1f);
    }
}
