/*
 * Implements a checkable widget for XyRadioGroup on a ConstraintLayout and stores the checked
 * state in the view's selected flag. The initial state comes from the checked attribute; once a
 * widget listener is set, every click reports checked = true to it.
 */
package com.evvozo.facee.tools.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.evvozo.facee.tools.R

/**
 * Compatible Checkbox
 */
class XyRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), XyRadioGroup.CheckableWidget {

    var checkedChangeListener: XyRadioGroup.OnCheckedChangeWidgetListener? = null
    /**
     * Limits the click handler and the initial report to the first listener registration.
     */
    var clickListenerSet = false

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.XyRadioButton, 0, 0)
        val checked = array.getBoolean(R.styleable.XyRadioButton_checked, false)
        setChecked(checked)
        array.recycle()
    }

    private fun onSelfClick(self: XyRadioButton, view: View) {
        // Always reports true, so a click on this button never unchecks it.
        self.checkedChangeListener?.onCheckedChanged(self, true)
    }

    override fun isChecked(): Boolean {
        return isSelected
    }

    override fun toggle() {
        isSelected = !isSelected
    }

    override fun setChecked(checked: Boolean) {
        isSelected = checked
    }

    override fun setOnCheckedChangeWidgetListener(listener: XyRadioGroup.OnCheckedChangeWidgetListener?) {
        checkedChangeListener = listener
        if (!clickListenerSet) {
            clickListenerSet = true
            // Only on the first registration does an already checked button notify the new
            // listener immediately; later calls just replace the listener.
            if (isChecked()) checkedChangeListener?.onCheckedChanged(this, true)
            setOnClickListener { view ->
                onSelfClick(this, view)
            }
        }
    }
}
