/*
 * An option row that inflates its own layout, shows a title taken from the DIDOptionView_title XML
 * attribute, and lets callers change the subtitle at runtime.
 */
package com.evvozo.facee.did.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evvozo.facee.did.R

class DIDOptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var subTitleView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_did_option, this, true)
        // The attribute is read and the TypedArray recycled before the text is used; a missing
        // title gives null, which leaves the title empty.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DIDOptionView)
        val title = typedArray.getString(R.styleable.DIDOptionView_title)
        typedArray.recycle()
        findViewById<TextView>(R.id.tv_title)!!.text = title
        subTitleView = findViewById(R.id.tv_subtitle)!!
    }

    fun setSubTitle(text: String) {
        subTitleView.text = text
    }

}
