/*
 * A text view that counts down to a date with a platform CountDownTimer ticking every second.
 * start cancels any running timer, shows the time left at once and finishes straight away if the
 * date has passed. finish clears the timer, hides the view if asked and tells the listener.
 * Detaching cancels the timer and reattaching starts it again from the stored end date.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.Date;
import java.util.Locale;

/** Counts down to an end date as "d:hh:mm:ss"; when finished it tells its listener (and hides itself if asked). */
public class ShopneyCountdownTimer extends BelritoTextView {
    public interface Listener {
        void onFinish(ShopneyCountdownTimer timer);
    }

    int type;
    boolean hideWhenFinished;
    Listener listener;
    CountDownTimer timer;
    Date endDate;

    public ShopneyCountdownTimer(Context context) {
        super(context);
    }

    public ShopneyCountdownTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHideWhenFinished(boolean hide) {
        hideWhenFinished = hide;
    }

    public void setTextColor(String color) {
        // A null or empty colour string is ignored. Any other is parsed, and a malformed one makes
        // parseColor throw.
        if (!TextUtils.isEmpty(color)) setTextColor(Color.parseColor(color));
    }

    public void setCountdownTimerListener(Listener listener) {
        this.listener = listener;
    }

    public void start(Date endDate) {
        if (timer != null) timer.cancel();
        this.endDate = endDate;
        long left = endDate.getTime() - System.currentTimeMillis();
        show(left);
        if (left <= 0) {
            finish();
            return;
        }
        timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
                finish();
            }
        }.start();
    }

    void show(long millis) {
        // Negative times show as zero. For example, 90061000 ms is 90061 s and shows as
        // 1:01:01:01.
        long s = Math.max(0, millis / 1000);
        setText(String.format(Locale.ROOT, "%d:%02d:%02d:%02d", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // timer is still set here only when detaching cancelled an unfinished countdown, because
        // finish sets it to null. A finished countdown is not restarted.
        if (timer != null && endDate != null) start(endDate);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) timer.cancel();
        super.onDetachedFromWindow();
    }

    void finish() {
        timer = null;
        if (hideWhenFinished) setVisibility(View.GONE);
        if (listener != null) listener.onFinish(this);
    }
}
