package com.evvozo.facee.did.ui

import android.view.View

// Blocks further clicks on the view until the delay has passed.
class ThrottledClickListener(
    private val v: View,
    private val delay: Long,
    private val activity: DIDActivity
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Disables the stored view v, not the clicked view, before onGenerateClick runs, so repeat
        // taps are ignored.
        v.isClickable = false
        activity.onGenerateClick()
        // Clicks come back only after delay milliseconds.
        ClickableResetTask(v).let { r ->
            v.postDelayed(r, delay)
        }
    }
}
