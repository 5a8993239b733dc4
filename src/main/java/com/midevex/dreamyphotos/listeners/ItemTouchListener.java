/*
 * Watches touches passing through a RecyclerView without consuming them, and feeds each to a
 * GestureDetector that reports only single taps as handled.
 */
package com.midevex.dreamyphotos.listeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Calls back with the row's view and adapter position when a row of the RecyclerView is tapped.
 */
public class ItemTouchListener implements RecyclerView.OnItemTouchListener {

    public interface ItemClickCallback {
        void onClick(View view, int position);
    }

    ItemClickCallback callback;
    GestureDetector gestureDetector;

    public ItemTouchListener(Context context, RecyclerView recyclerView, ItemClickCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent report true for the finger-up
                // of a tap, the only event that triggers the callback.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The child is found under the event's own coordinates, so the position is that of the row
        // lifted on; a NO_POSITION result of -1 is passed to the callback as is.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            callback.onClick(child, rv.getChildAdapterPosition(child));
        }
        // Returning false lets every event carry on to the RecyclerView, so scrolling and the
        // rows' own click listeners keep working.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
