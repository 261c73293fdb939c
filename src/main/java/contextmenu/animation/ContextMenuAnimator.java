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

import animation.Animation;
import animation.AnimationSet;
import animation.PropertyAnimation;
import listener.MenuClickListener;
import listener.MenuLongClickListener;

public class ContextMenuAnimator {

    public Context context;
    public View selectedView;
    public LinearLayout leftLayout;
    public LinearLayout rightLayout;
    public MenuLongClickListener longPressAction;
    public MenuClickListener pressAction;
    public MenuLongClickListener lastLongClickAction;
    public MenuClickListener lastClickAction;
    /**
     * Starts false, so startAnimation ignores clicks until a caller sets this true.
     */
    public boolean enabled = false;
    /**
     * Set true when an animation starts, and flipped back in the end listeners. Clicks that arrive
     * meanwhile are dropped.
     */
    public boolean animating = false;
    public int offset;
    public int duration = 100;


    public ContextMenuAnimator(Context context, LinearLayout leftLayout, LinearLayout rightLayout,
                               List<MenuObject> menuObjects, int offset) {
        this.context = context;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.offset = offset;
        throw null;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Records which action to open once the selected row's rotation ends.
            lastClickAction = pressAction;
            ContextMenuAnimator.startAnimation(ContextMenuAnimator.this, v);
        }
    };

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {

            lastLongClickAction = longPressAction;
            ContextMenuAnimator.startAnimation(ContextMenuAnimator.this, v);
            return true;
        }
    };

    public Animation.Listener toggleListener = new Animation.Listener() {
        @Override public void onStart(Animation animation) {}

        @Override public void onCancel(Animation animation) {}

        @Override public void onEnd(Animation animation) {
            // Flips rather than clears, so it must fire exactly once per start to leave animating
            // false.
            animating = !animating;
        }
    };

    public Animation.Listener endListener = new Animation.Listener() {
        @Override public void onStart(Animation animation) {}

        @Override public void onCancel(Animation animation) {}

        // Runs when the selected row's rotation ends and opens the menu after a delay. new
        // Handler() binds to the calling thread's Looper, so this must run on a Looper thread.
        // Neither last-action field is cleared here, so a recorded long click keeps taking
        // precedence over later plain clicks.
        @Override public void onEnd(Animation animation) {
            animating = !animating;

            // the long-click action wins over the click action
            if (lastLongClickAction != null) {
                Handler handler = new Handler();
                // Both actions are cast to ContextMenuDialogFragment; any other listener type
                // throws ClassCastException here.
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
        if (!animator.enabled || animator.animating) {
            return;
        }
        animator.selectedView = selected;
        // The index in the clicked row's parent also indexes leftLayout and rightLayout, so both
        // must hold matching rows in the same order.
        int selectionIndex = ((ViewGroup) selected.getParent()).indexOfChild(selected);
        if (selectionIndex == -1) return;

        // Marked before any animation is built so a second click during setup is rejected by the
        // guard above.
        animator.animating = !animator.animating;
        ArrayList<Animation> shiftUpRightAnimators = new ArrayList<>();
        ArrayList<Animation> shiftUpLeftAnimators = new ArrayList<>();
        View view;
        // Rows above the selection. With 5 items and index 2, this covers 0 and 1, and the loop
        // below covers 4 then 3.
        for (int i = 0; i < selectionIndex; i++) {
            view = animator.leftLayout.getChildAt(i);
            animator.prepareNeighbourView(view, true);
            shiftUpLeftAnimators.add(com.google.gson.internal.a_2.j(view));
            shiftUpRightAnimators.add(
                    com.google.gson.internal.a_2.g(animator.rightLayout.getChildAt(i),
                            animator.context.getResources().getDimension(Dimens.text_right_translation)));
        }
        AnimationSet shiftUpLeftSet = new AnimationSet();
        shiftUpLeftSet.playTogether(shiftUpLeftAnimators);
        AnimationSet shiftUpRightSet = new AnimationSet();
        shiftUpRightSet.playTogether(shiftUpRightAnimators);
        ArrayList<Animation> shiftDownRightAnimators = new ArrayList<>();
        ArrayList<Animation> shiftDownLeftAnimators = new ArrayList<>();
        // Walks from the last row back toward the selection, so the row nearest the bottom is
        // added first.
        for (int i = animator.getItemCount() - 1; i > selectionIndex; i--) {
            view = animator.leftLayout.getChildAt(i);
            animator.prepareNeighbourView(view, false);
            shiftDownLeftAnimators.add(com.google.gson.internal.a_2.j(view));
            shiftDownRightAnimators.add(
                    com.google.gson.internal.a_2.g(animator.rightLayout.getChildAt(i),
                            animator.context.getResources().getDimension(Dimens.text_right_translation)));
        }
        AnimationSet shiftDownLeftSet = new AnimationSet();
        shiftDownLeftSet.playTogether(shiftDownLeftAnimators);
        AnimationSet shiftDownRightSet = new AnimationSet();
        shiftDownRightSet.playTogether(shiftDownRightAnimators);
        animator.prepareSelectedView(animator.leftLayout.getChildAt(selectionIndex));
        Animation translate =
                PropertyAnimation.ofFloat(animator.leftLayout.getChildAt(selectionIndex), "rotationY", 0.0f, -90.0f);
        translate.addListener(animator.endListener);
        AnimationSet slideRight = com.google.gson.internal.a_2.g(animator.rightLayout.getChildAt(selectionIndex),
                animator.context.getResources().getDimension(Dimens.text_right_translation));

        AnimationSet animatorSetLeft = new AnimationSet();
        animatorSetLeft.play(shiftUpLeftSet).before(shiftDownLeftSet);
        AnimationSet animatorSetRight = new AnimationSet();
        animatorSetRight.play(shiftUpRightSet).before(shiftDownRightSet);
        // The larger group is the one chained after the selected row's animation, and a tie goes
        // to the rows above. With index 2 of 5 there are 2 above and 2 below, so the upper group
        // follows.
        if (shiftUpLeftAnimators.size() >= shiftDownLeftAnimators.size()) {
            animatorSetLeft.play(shiftUpLeftSet).after(translate);
            animatorSetRight.play(shiftUpRightSet).after(slideRight);
        } else {
            animatorSetLeft.play(shiftDownLeftSet).after(translate);
            animatorSetRight.play(shiftDownRightSet).after(slideRight);
        }
        AnimationSet finalAnimatorSet = new AnimationSet();
        finalAnimatorSet.playAll(animatorSetLeft, animatorSetRight);
        // One duration, in the same units as the field, is applied to the combined set.
        finalAnimatorSet.setDuration(animator.duration);
        finalAnimatorSet.setEndListener(new AnimationEndListener());
        finalAnimatorSet.start();
        // The guard at the top returns when enabled is false, so this always stores false. Another
        // start needs enabled set true again.
        if (animator.enabled) {
            toggledEnabled = false;
        } else {
            toggledEnabled = true;
        }
        animator.enabled = toggledEnabled;
    }

    public final void prepareSelectedView(View view) {
        if (!enabled) {
            com.google.gson.b_2.c(view, 0.0f);
            com.google.gson.b_2.e(view, -90.0f);
            com.google.gson.b_2.d(view, 0.0f);
        }
        com.google.gson.b_2.a(view, offset);
        // offset / 2 is integer division, so an offset of 45 yields 22, not 22.5.
        com.google.gson.b_2.b(view, offset / 2);
    }

    /**
     * reverse is true for rows above the selection and picks offset instead of 0 for the second
     * setting.
     */
    public final void prepareNeighbourView(View view, boolean reverse) {
        if (!enabled) {
            com.google.gson.b_2.c(view, 0.0f);
            com.google.gson.b_2.e(view, 0.0f);
            com.google.gson.b_2.d(view, -90.0f);
        }
        com.google.gson.b_2.a(view, offset / 2);
        com.google.gson.b_2.b(view, reverse ? offset : 0.0f);
    }
}
