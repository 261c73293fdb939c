/*
 * Animates a vertical menu laid out as two aligned columns, then opens a context-menu fragment
 * once the selected row's animation has ended. A click or long click records the pending action
 * and calls startAnimation, which runs only while enabled is true and animating is false. It
 * rotates the selected left-column view, folds the left views above and below it, and fades out
 * the right column at the same positions. The shared enabled and animating flags gate re-entry,
 * and endListener posts the menu-opening runnable after the selected row finishes.
 */
package contextmenu.animation;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;

import java.util.ArrayList;
import java.util.List;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.yalantis.contextmenu.lib.AnimatorUtils;
import com.yalantis.contextmenu.lib.interfaces.OnItemClickListener;
import com.yalantis.contextmenu.lib.interfaces.OnItemLongClickListener;

public class ContextMenuAnimator {

    public Context context;
    public View selectedView;
    public LinearLayout leftLayout;
    public LinearLayout rightLayout;
    public OnItemLongClickListener longPressAction;
    public OnItemClickListener pressAction;
    /**
     * Copied from longPressAction and pressAction when a press happens; endListener reads these
     * copies to choose which fragment to open.
     */
    public OnItemLongClickListener lastLongClickAction;
    public OnItemClickListener lastClickAction;
    public boolean enabled = false;
    public boolean animating = false;
    public int offset;
    /**
     * Milliseconds; startAnimation sets it on the whole set, which applies it to every child
     * animation.
     */
    public int duration = 100;


    public ContextMenuAnimator(Context context, LinearLayout leftLayout, LinearLayout rightLayout,
                               List<MenuObject> menuObjects, int offset) {
        this.context = context;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.offset = offset;
        throw null;
    }

    /**
     * Records the click action before animating, because endListener reads lastClickAction only
     * after the animation ends.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            lastClickAction = pressAction;
            ContextMenuAnimator.startAnimation(ContextMenuAnimator.this, v);
        }
    };

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {

            lastLongClickAction = longPressAction;
            ContextMenuAnimator.startAnimation(ContextMenuAnimator.this, v);
            // Returning true consumes the long press, so the view does not go on to handle it as a
            // click.
            return true;
        }
    };

    public Animator.AnimatorListener toggleListener = new AnimatorListenerAdapter() {
        @Override public void onAnimationStart(Animator animation) {}

        @Override public void onAnimationCancel(Animator animation) {}

        @Override public void onAnimationEnd(Animator animation) {
            // Flips the flag instead of assigning false, so its effect depends on the value at the
            // moment the animation ends.
            animating = !animating;
        }
    };

    public Animator.AnimatorListener endListener = new AnimatorListenerAdapter() {
        @Override public void onAnimationStart(Animator animation) {}

        @Override public void onAnimationCancel(Animator animation) {}

        // The listener is attached only to the selected row's rotation, so the menu-opening
        // runnable is posted when that rotation ends, not when the neighbouring rows finish.
        @Override public void onAnimationEnd(Animator animation) {
            animating = !animating;

            // the long-click action wins over the click action
            if (lastLongClickAction != null) {
                Handler handler = new Handler();
                // The stored listener is cast to ContextMenuDialogFragment, so any other listener
                // type throws ClassCastException here; the delay comes from the fragment's i.h
                // value.
                handler.postDelayed(new MenuOpenRunnable((ContextMenuDialogFragment) lastLongClickAction), ((ContextMenuDialogFragment) lastLongClickAction).i.h);
            } else if (lastClickAction != null) {
                Handler handler = new Handler();
                handler.postDelayed(new MenuOpenRunnable((ContextMenuDialogFragment) lastClickAction), ((ContextMenuDialogFragment) lastClickAction).i.h);
            }
        }
    };

    public int getItemCount() {
        throw null;
    }

    public static void startAnimation(ContextMenuAnimator animator, View selected) {
        boolean toggledEnabled;
        // Ignores presses while disabled or while an earlier animation is still running.
        if (!animator.enabled || animator.animating) {
            return;
        }
        animator.selectedView = selected;
        // The selected view's position in its own parent indexes both columns, so the left and
        // right layouts must hold matching rows at matching positions.
        int selectionIndex = ((ViewGroup) selected.getParent()).indexOfChild(selected);
        if (selectionIndex == -1) return;

        // Because of the guard above, animating is false here, so this sets it to true until
        // endListener flips it back.
        animator.animating = !animator.animating;
        ArrayList<Animator> shiftUpRightAnimators = new ArrayList<>();
        ArrayList<Animator> shiftUpLeftAnimators = new ArrayList<>();
        View view;
        // Rows above the selection use the reversed pivot, which sits at the bottom edge; the
        // right-column views fade and slide by the text_right_translation dimension, read in
        // pixels.
        for (int i = 0; i < selectionIndex; i++) {
            view = animator.leftLayout.getChildAt(i);
            animator.prepareNeighbourView(view, true);
            shiftUpLeftAnimators.add(AnimatorUtils.rotationCloseVertical(view));
            shiftUpRightAnimators.add(
                    AnimatorUtils.fadeOutSet(animator.rightLayout.getChildAt(i),
                            animator.context.getResources().getDimension(Dimens.text_right_translation)));
        }
        AnimatorSet shiftUpLeftSet = new AnimatorSet();
        shiftUpLeftSet.playTogether(shiftUpLeftAnimators);
        AnimatorSet shiftUpRightSet = new AnimatorSet();
        shiftUpRightSet.playTogether(shiftUpRightAnimators);
        ArrayList<Animator> shiftDownRightAnimators = new ArrayList<>();
        ArrayList<Animator> shiftDownLeftAnimators = new ArrayList<>();
        // Walks from the last item up to the row just below the selection, so a selection at the
        // last index adds nothing here.
        for (int i = animator.getItemCount() - 1; i > selectionIndex; i--) {
            view = animator.leftLayout.getChildAt(i);
            animator.prepareNeighbourView(view, false);
            shiftDownLeftAnimators.add(AnimatorUtils.rotationCloseVertical(view));
            shiftDownRightAnimators.add(
                    AnimatorUtils.fadeOutSet(animator.rightLayout.getChildAt(i),
                            animator.context.getResources().getDimension(Dimens.text_right_translation)));
        }
        AnimatorSet shiftDownLeftSet = new AnimatorSet();
        shiftDownLeftSet.playTogether(shiftDownLeftAnimators);
        AnimatorSet shiftDownRightSet = new AnimatorSet();
        shiftDownRightSet.playTogether(shiftDownRightAnimators);
        animator.prepareSelectedView(animator.leftLayout.getChildAt(selectionIndex));
        // The selected row turns about its Y axis from 0 to -90 degrees.
        Animator translate =
                ObjectAnimator.ofFloat(animator.leftLayout.getChildAt(selectionIndex), "rotationY", 0.0f, -90.0f);
        translate.addListener(animator.endListener);
        AnimatorSet slideRight = AnimatorUtils.fadeOutSet(animator.rightLayout.getChildAt(selectionIndex),
                animator.context.getResources().getDimension(Dimens.text_right_translation));

        AnimatorSet animatorSetLeft = new AnimatorSet();
        animatorSetLeft.play(shiftUpLeftSet).before(shiftDownLeftSet);
        AnimatorSet animatorSetRight = new AnimatorSet();
        animatorSetRight.play(shiftUpRightSet).before(shiftDownRightSet);
        // The larger neighbour group waits for the selected row's animation, with ties going to
        // the rows above. For example, with a selection at index 1 of 5, one row is above and
        // three are below, so the down set starts after both the rotation and the up set have
        // finished.
        if (shiftUpLeftAnimators.size() >= shiftDownLeftAnimators.size()) {
            animatorSetLeft.play(shiftUpLeftSet).after(translate);
            animatorSetRight.play(shiftUpRightSet).after(slideRight);
        } else {
            animatorSetLeft.play(shiftDownLeftSet).after(translate);
            animatorSetRight.play(shiftDownRightSet).after(slideRight);
        }
        AnimatorSet finalAnimatorSet = new AnimatorSet();
        finalAnimatorSet.playTogether(animatorSetLeft, animatorSetRight);
        finalAnimatorSet.setDuration(animator.duration);
        finalAnimatorSet.addListener(new AnimationEndListener());
        finalAnimatorSet.start();
        // Since the guard required enabled to be true, this always sets it to false, so further
        // presses are ignored until something re-enables the animator.
        if (animator.enabled) {
            toggledEnabled = false;
        } else {
            toggledEnabled = true;
        }
        animator.enabled = toggledEnabled;
    }

    /**
     * Pivot example: with offset 80, the selected view turns about x 80, y 40. The rotation reset
     * runs only when enabled is false.
     */
    public final void prepareSelectedView(View view) {
        if (!enabled) {
            ViewHelper.setRotation(view, 0.0f);
            ViewHelper.setRotationY(view, -90.0f);
            ViewHelper.setRotationX(view, 0.0f);
        }
        ViewHelper.setPivotX(view, offset);
        ViewHelper.setPivotY(view, offset / 2);
    }

    public final void prepareNeighbourView(View view, boolean reverse) {
        if (!enabled) {
            ViewHelper.setRotation(view, 0.0f);
            ViewHelper.setRotationY(view, 0.0f);
            ViewHelper.setRotationX(view, -90.0f);
        }
        ViewHelper.setPivotX(view, offset / 2);
        // With reverse set the pivot moves to the bottom edge (y = offset); otherwise it is the
        // top edge, so rows above and below the selection fold toward it.
        ViewHelper.setPivotY(view, reverse ? offset : 0.0f);
    }
}
