/*
 * Inflates a tab bar layout into itself and reaches its radio group, directory name label and
 * arrow icon through lazy lookups. Orientation comes from the xyOrientation attribute at
 * construction; the public methods forward tab selection, listener registration, label text and
 * arrow rotation to those child views.
 */
package com.evvozo.facee.tools.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evvozo.facee.tools.R

class SwitchTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Each lookup runs on first use and throws if the inflated layout lacks the id, so the inflate
     * in init must happen before any access.
     */
    private val radioGroupLazy: Lazy<XyRadioGroup> = lazy { findViewById<XyRadioGroup>(R.id.radioGroup)!! }
    private val dirNameLazy: Lazy<TextView> = lazy { findViewById<TextView>(R.id.tv_DirName)!! }
    private val dirTabIconLazy: Lazy<ImageView> = lazy { findViewById<ImageView>(R.id.ivDirTab)!! }

    init {
        ViewGroup.inflate(context, R.layout.layout_switch_tab, this)
        val array = context.obtainStyledAttributes(attrs, R.styleable.SwitchTabLayout, 0, 0)
        // Orientation is 0 when the attribute is absent.
        radioGroupLazy.value.setOrientation(array.getInt(R.styleable.SwitchTabLayout_xyOrientation,
            0))
        array.recycle()
    }
     var dirName : String? = null
            set(value) {
                if (field != value) {
                    field = value
                }
                // The text is set even when the value is unchanged, so the equality check only
                // guards the field.
                dirNameLazy.value.text = value
            }

    fun selectTab(position: Int) {
        radioGroupLazy.value.checkAt(position)
    }

    fun rotateDirArrowFull() {
        // rotation() animates to an absolute angle, so the full and half calls move the arrow
        // between 360 and 180 degrees rather than adding turns.
        dirTabIconLazy.value.animate().rotation(360f)
    }

    fun rotateDirArrowHalf() {
        dirTabIconLazy.value.animate().rotation(180f)
    }

    fun setOnCheckedChangeListener(listener: XyRadioGroup.OnCheckedChangeListener?) {
        radioGroupLazy.value.setOnCheckedChangeListener(listener)
    }


}
