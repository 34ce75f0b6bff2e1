package com.solrorix.poultryfarmcollection.widget.TSnackBar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A snackbar shown at the top: a bar with the message, added over the nearest FrameLayout (not a
 * scroll view) at or above the given view (the activity's content at the latest) and taken away when its duration ends.
 */
public class TSnackbar {

    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup mParent;
    private final FrameLayout mView;
    private final int mDuration;

    private TSnackbar(ViewGroup parent, String text, int duration) {
        mParent = parent;
        mDuration = duration;
        Context context = parent.getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(padding, padding, padding, padding);

        mView = new FrameLayout(context);
        mView.addView(textView);
        mView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /**
     * duration: LENGTH_SHORT (-1), LENGTH_LONG (0), or any other value as milliseconds.
     */
    public static TSnackbar make(View view, String text, int duration) {
        ViewParent parent = view.getParent();
        // A scroll view is a FrameLayout too, but it holds one child only.
        while ((!(view instanceof FrameLayout) || view instanceof ScrollView || view instanceof NestedScrollView)
                && parent instanceof View) {
            view = (View) parent;
            parent = view.getParent();
        }
        if (!(view instanceof FrameLayout) || view instanceof ScrollView || view instanceof NestedScrollView) {
            throw new IllegalArgumentException("No FrameLayout found at or above the given view.");
        }
        return new TSnackbar((ViewGroup) view, text, duration);
    }

    /**
     * The bar itself, to colour it or change its layout params before show().
     */
    public View getView() {
        return mView;
    }

    public void show() {
        mParent.addView(mView);
        int time = mDuration == LENGTH_SHORT ? 1500 : mDuration == LENGTH_LONG ? 2750 : mDuration;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mParent.removeView(mView);
            }
        }, time);
    }
}
