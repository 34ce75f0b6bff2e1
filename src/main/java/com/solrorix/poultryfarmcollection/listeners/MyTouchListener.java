/*
 * Makes a view draggable while still reporting plain taps. A down event records the pointer offset
 * and start point. Each move either drags the view or not, and an up event fires the click
 * callback unless the last move counted as a drag. The drag threshold is converted from dp once in
 * the constructor, and the max bounds can be replaced later through the setter.
 */
package com.solrorix.poultryfarmcollection.listeners;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.solrorix.poultryfarmcollection.utils.Utils;

public class MyTouchListener implements View.OnTouchListener {
    private float dX;
    private float dY;
    /**
     * Drag threshold in pixels; it starts as 20 and the constructor turns it into 20 dp expressed
     * in pixels.
     */
    private float pixel;
    private float eventdX;
    private float eventdY;
    /**
     * Set by each move event, so whether an up event is a tap depends only on the most recent
     * move.
     */
    private boolean isMoved;
    private MyTouchListener.OnClickListener onClickListener;
    int minWidth = 0;
    int minHeight = 0;
    int maxWidth = 0;
    int maxHeight = 0;

    public MyTouchListener(Context context, int minWidth, int minHeight, int maxWidth, int maxHeight, MyTouchListener.OnClickListener onClickListener) {
        pixel = 20f;
        this.onClickListener = onClickListener;

        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;

        pixel = Utils.dpToPx(context, pixel);
    }

    public void setMaxWidthHeight(int x, int y) {
        this.maxWidth = x;
        this.maxHeight = y;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        try {
            long duration = event.getEventTime() - event.getDownTime();

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    isMoved = false;
                    // Offset between the view and the finger, which keeps the grab point under the
                    // finger: view x 100 and finger 130 give -30, and a finger later at 200 puts
                    // the view at 170.
                    dX = view.getX() - event.getRawX();
                    dY = view.getY() - event.getRawY();
                    eventdX = event.getRawX();
                    eventdY = event.getRawY();
                    break;

                case MotionEvent.ACTION_UP:
                    if (!isMoved) {
                        onClickListener.onClickListener(view);
                        isMoved = false;
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move counts as a drag only after 150 ms from the down event and when the
                    // pointer has travelled past the threshold from where it went down.
                    if (duration > 150 && (Math.abs(event.getRawX() - eventdX) > pixel || Math.abs(event.getRawY() - eventdY) > pixel)) {

                        // The view moves only while the pointer stays more than 50 px inside every
                        // bound; with maxWidth 1080, a raw x of 1040 fails the test and the view
                        // stays put, yet the move still counts as a drag.
                        if (event.getRawX() + 50 < maxWidth && event.getRawX() > minWidth + 50 &&
                                event.getRawY() + 50 < maxHeight && event.getRawY() > minHeight + 50) {

                            view.setY(event.getRawY() + dY);
                            view.setX(event.getRawX() + dX);
                        }
                        isMoved = true;
                    } else {
                        isMoved = false;
                    }
                    break;

                default:
                    // Other actions such as cancel are not consumed, and any exception thrown
                    // above also makes the method return false.
                    return false;
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            return false;
        }
        return true;
    }


    public interface OnClickListener {
        void onClickListener(View view);
    }
}
