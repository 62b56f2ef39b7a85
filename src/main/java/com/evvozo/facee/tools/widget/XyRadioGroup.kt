package com.evvozo.facee.tools.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import androidx.annotation.IdRes

/**
 *  # 单选 RadioGroup - XyRadioGroup
 *  ### 见[RadioGroup]
 */
class XyRadioGroup : LinearLayout {

    /**
     * -1 means no child is checked; only setCheckedId changes this value.
     */
    private var checkedId = -1
    private var initialCheckedId = -1

    /**
     * Set while the group checks or unchecks children itself, so the widget callback that follows
     * returns from checkView without acting again.
     */
    private var checkingInProgress = false
    private var hierarchyChangeListener: HierarchyChangeListener? = null
    private var onCheckedChangeListener: OnCheckedChangeListener? = null



    private var checkedChangeWidgetListener: OnCheckedChangeWidgetListener? = null

    /**
     * Only this constructor forces VERTICAL; the XML constructor keeps the orientation
     * LinearLayout reads from the attributes.
     */
    constructor(context: Context?) : super(context) {
        orientation = VERTICAL
        initListeners()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initListeners()
    }

    /**
     * Interface definition for a callback to be invoked when the checked
     * radio button changed in this group.
     */
    interface OnCheckedChangeListener {
        /**
         * 当 选择的 RadioButton 发生改变，就会在此回调中通知
         * @param group The group in which the checked radio button has changed
         * @param checkedId The unique identifier of the newly checked radio button
         */
        fun onCheckedChanged(group: XyRadioGroup, checkedId: Int)

        /**
         * 当 已被选择的 RadioButton 被点击，就会在此回调中通知
         */
        fun onCheckedReselected(group: XyRadioGroup, checkedId: Int)
    }

    interface OnCheckedChangeWidgetListener {
        /**
         * Called when the checked state of a compound button has changed.
         *
         * @param view     The compound button view whose state has changed.
         * @param isChecked The new checked state of buttonView.
         */
        fun onCheckedChanged(view: View, isChecked: Boolean)
    }

    /**
     * Checks the given child and unchecks the previously checked one.
     */
    private fun checkView(view: View) {
        if (!checkingInProgress) {
            checkingInProgress = true

            val previousId = checkedId
            // The previous child is unchecked while the flag is set, so its own callback does not
            // re-enter this method.
            if (previousId != -1) setChildChecked(previousId, false)

            checkingInProgress = false
            setCheckedId(view.id)
            setChildChecked(checkedId, true)
        }
    }

    /**
     * Sets the selection to the radio button at the given position.
     * @param position the position of the radio button to select in this group
     */
    fun checkAt(position: Int) {
        // position is a child index, not a view id; an out-of-range index gives null and nothing
        // changes.
        getChildAt(position)?.also {
            checkView(it)
        }
    }

    /**
     * Selecting the id that is already checked reports onCheckedReselected instead of
     * onCheckedChanged.
     */
    private fun setCheckedId(@IdRes id: Int) {
        if (checkedId == id) {
            onCheckedChangeListener?.onCheckedReselected(this, checkedId)
        } else {
            checkedId = id
            onCheckedChangeListener?.onCheckedChanged(this, checkedId)
        }
    }




    override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean = p is LayoutParams

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams = LayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LinearLayout.LayoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /**
     * Defaults the width and the height of the children to WRAP_CONTENT
     * when they are not specified in the XML file.
     */
    class LayoutParams : LinearLayout.LayoutParams {
        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
        constructor(width: Int, height: Int) : super(width, height)

        // Missing layout_width or layout_height defaults to WRAP_CONTENT, so children declared
        // without them still inflate.
        override fun setBaseAttributes(a: TypedArray, widthAttr: Int, heightAttr: Int) {
            width = if (a.hasValue(widthAttr)) {
                a.getLayoutDimension(widthAttr, "layout_width")
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
            height = if (a.hasValue(heightAttr)) {
                a.getLayoutDimension(heightAttr, "layout_height")
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * A child added already checked becomes the selection and unchecks the previous one, so the
     * last checked child added wins. This runs before super.addView, so the hierarchy listener has
     * not yet given an id-less child a generated id.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (child is CheckableWidget && child.isChecked) {
            checkingInProgress = true
            checkedId.takeIf { it != -1 }?.also { setChildChecked(checkedId, false) }
            checkingInProgress = false
            setCheckedId(child.id)
        }
        super.addView(child, index, params)
    }

    override fun getAccessibilityClassName(): CharSequence = XyRadioGroup::class.java.name

    /**
     * findViewById searches the whole subtree; an id that is not found or is not a CheckableWidget
     * is ignored.
     */
    private fun setChildChecked(viewId: Int, checked: Boolean) {
        findViewById<View>(viewId).also {
            when (it) {
                is CheckableWidget -> it.isChecked = checked
            }
        }
    }



    /**
     * checkedId already matches the child checked in addView, so setCheckedId here reports
     * onCheckedReselected.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // checks the appropriate radio button as requested in the XML file
        checkedId.takeIf { it != -1 }?.also {
            checkingInProgress = true
            setChildChecked(checkedId, true)
            checkingInProgress = false
            setCheckedId(checkedId)
        }
    }

    /**
     * Register a  listener that will be called when the checked radio
     * button has changed.
     * @param listener the callback call on checked state
     */
    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        onCheckedChangeListener = listener
    }

    /**
     * Installed on the superclass so that each CheckableWidget child receives the group's widget
     * listener when it is added.
     */
    private fun initListeners() {
        checkedChangeWidgetListener = WidgetCheckedListener()
        hierarchyChangeListener = HierarchyChangeListener()
        super.setOnHierarchyChangeListener(hierarchyChangeListener)
    }

    private inner class HierarchyChangeListener : OnHierarchyChangeListener {
        private var delegate: OnHierarchyChangeListener? = null
        override fun onChildViewAdded(parent: View, child: View) {
            // Only direct children are wired; nested checkable views do not drive the group.
            if (parent === this@XyRadioGroup && child is CheckableWidget) {
                // A real id is required because selection is tracked and looked up by view id.
                if (child.id == NO_ID) child.id = generateViewId()
                child.setOnCheckedChangeWidgetListener(checkedChangeWidgetListener)
            }
            delegate?.onChildViewAdded(parent, child)
        }

        override fun onChildViewRemoved(parent: View, child: View) {
            if (parent === this@XyRadioGroup && child is CheckableWidget) {
                // A removed child stops driving the group, but checkedId is left unchanged.
                child.setOnCheckedChangeWidgetListener(null)
            }
            delegate?.onChildViewRemoved(parent, child)
        }
    }

    /**
     * A checkable child widget that reports changes of its checked state to the group.
     */
    interface CheckableWidget : Checkable {
        fun setOnCheckedChangeWidgetListener(listener: OnCheckedChangeWidgetListener?)
    }

    private inner class WidgetCheckedListener : OnCheckedChangeWidgetListener {
        /**
         * isChecked is ignored, so any state change reported by a child selects that child.
         */
        override fun onCheckedChanged(view: View, isChecked: Boolean) {
            checkView(view)
        }
    }

    companion object {
        private val TAG = XyRadioGroup::class.java.simpleName
    }

}
