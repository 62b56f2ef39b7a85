/*
 * A RecyclerView that scrolls itself 2 px on both axes every 16 ms while polling. A touch down
 * pauses it, and the end of the gesture resumes it. The static PollRunnable reschedules itself
 * through the view and holds it only by a weak reference.
 */
package com.jallarix.iap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {
    PollRunnable pollTask = new PollRunnable(this);
    private boolean polling;
    /**
     * Set by startPolling and never cleared here, so a touch-up restarts scrolling only after
     * startPolling has been called once.
     */
    private boolean resumeAfterTouch;

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startPolling() {
        if (polling) {
            // Removes any pending task first, so repeated calls do not queue two loops and double
            // the scroll speed.
            stopPolling();
        }
        resumeAfterTouch = true;
        polling = true;
        postDelayed(pollTask, 16);
    }

    public void stopPolling() {
        polling = false;
        removeCallbacks(pollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (polling) {
                    stopPolling();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (resumeAfterTouch) {
                    startPolling();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Scrolls the view by a small step and reschedules itself while polling
     */
    static class PollRunnable implements Runnable {
        private final WeakReference<AutoPollRecyclerView> viewRef;

        public PollRunnable(AutoPollRecyclerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            // Stops rescheduling once the view has been collected or polling is off, which ends
            // the loop.
            AutoPollRecyclerView rv = viewRef.get();
            if (null != rv && rv.polling && rv.resumeAfterTouch) {
                rv.scrollBy(2, 2);
                rv.postDelayed(rv.pollTask, 16);
            }
        }
    }

}
