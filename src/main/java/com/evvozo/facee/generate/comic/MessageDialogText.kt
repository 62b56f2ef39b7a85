package com.evvozo.facee.generate.comic

import android.widget.TextView
import com.evvozo.facee.generate.R
import com.evvozo.facee.tools.MessageDialog

/** Puts a new message in a dialog already built (its builder's message is read only when built). */
internal fun MessageDialog.setMessageText(text: CharSequence) {
    findViewById<TextView>(R.id.tvMessage)?.text = text
}
