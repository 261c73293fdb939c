/*
 * An empty AnimatorListenerAdapter, so every animation callback it receives does nothing.
 */
package contextmenu.animation;

import com.nineoldandroids.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {
}
