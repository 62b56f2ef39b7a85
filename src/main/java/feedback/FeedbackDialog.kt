/*
 * Shows a view supplied by the caller inside a full-width dialog that sits at the bottom of the
 * screen or in the centre. The view is passed to the constructor and moved into the content
 * container of the inflated layout during onCreateView, after being detached from any earlier
 * parent. onCreate picks the dialog style and closes a recreated instance that has no view.
 * onCreateView then sizes the window, sets the margins and wires the clicks, so a tap on the
 * backdrop dismisses the dialog and a tap on the content does not.
 */
package feedback

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import com.dordeno.moblie.component.feedback.R
import aldelio.DensityUtils

class FeedbackDialog(private var contentView: View? = null, private val centered: Boolean = false) :
    DialogFragment() {
    private var contentLayout: FrameLayout? = null
    private var contentContainer: RelativeLayout? = null

    /**
     * No-op listener set on the content container: it makes the container clickable, so taps on it
     * are consumed there and never reach the backdrop's dismiss listener.
     */
    private class BlankClickListener : View.OnClickListener {
        override fun onClick(v: View) {}

        companion object {
            val instance = BlankClickListener()
        }
    }

    private fun attachContentView() {
        val contentView = contentView ?: return
        // A View may have only one parent, and adding it while it is still attached elsewhere
        // throws, so it is removed from its old parent first, for example when the dialog is shown
        // again.
        if (contentView.parent != null) {
            val parent = contentView.parent as ViewGroup
            parent.removeView(contentView)
        }
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Relies on onCreateView having assigned contentContainer before this call.
        contentContainer!!.addView(contentView, params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy that FragmentManager recreates (after a rotation or a process restore) has no
        // content view, as a view is not saved with the state, so it closes instead of showing empty.
        if (contentView == null) dismissAllowingStateLoss()
        setStyle(
            STYLE_NO_TITLE,
            if (centered) R.style.FbkCenterDialog else R.style.FbkBottomDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Detaches a layout left from an earlier view creation from its old parent before a new
        // one is inflated in its place.
        if (contentLayout != null) {
            if (contentLayout!!.parent != null) {
                val parent = contentLayout!!.parent as ViewGroup
                parent.removeView(contentLayout)
            }
        }
        val displayMetrics = DisplayMetrics()
        contentLayout =
            inflater.inflate(R.layout.qv_fbk_bottom_dialog_layout, container, false) as FrameLayout
        // If the dialog has no window, the bare layout is returned without margins, without the
        // content view and without click handlers.
        val dialogWindow = dialog!!.window ?: return contentLayout
        dialogWindow.windowManager.defaultDisplay.getMetrics(displayMetrics)
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
        val params = dialogWindow.attributes
        // Only gravity and width are forced, so the height follows the content while the width
        // spans the screen.
        params.gravity = if (centered) Gravity.CENTER else Gravity.BOTTOM
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialogWindow.attributes = params
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.setCancelable(true)
        contentContainer = contentLayout!!.findViewById<RelativeLayout>(R.id.layoutContent)
        // Leaves 15 dp on each side and 32 dp below the content inside the full-width window.
        val layoutParams = contentContainer!!.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(
            DensityUtils.dpToPx(context, 15),
            0,
            DensityUtils.dpToPx(
                context, 15
            ),
            DensityUtils.dpToPx(context, 32)
        )
        attachContentView()
        contentContainer!!.setOnClickListener(BlankClickListener.instance)
        // Taps that land outside the content container fall through to the full layout and close
        // the dialog.
        contentLayout!!.setOnClickListener { dismissAllowingStateLoss() }
        return contentLayout
    }
}
