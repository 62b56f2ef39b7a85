/*
 * A custom LinearLayout that inflates the guide layout into itself and keeps references to its
 * five guide step views, gathered in order into one list.
 */
package com.evvozo.facee.did.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.evvozo.facee.did.R

class DIDGuideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val guideView1: View
    private val guideView2: View
    private val guideView3: View
    private val guideView4: View
    private val guideView5: View

    init {
        // With attachToRoot set to true, the inflated children become direct children of this
        // view, so the lookups below find them; each !! throws if the layout lacks that id.
        LayoutInflater.from(context).inflate(R.layout.layout_did_guide, this, true)

        guideView1 = findViewById(R.id.ll_guide_1)!!
        guideView2 = findViewById(R.id.ll_guide_2)!!
        guideView3 = findViewById(R.id.ll_guide_3)!!
        guideView4 = findViewById(R.id.ll_guide_4)!!
        guideView5 = findViewById(R.id.ll_guide_5)!!
    }

    /**
     * Declared after init, so this initializer runs once the five fields are assigned; the list
     * order follows guide steps 1 to 5.
     */
    private val guideViews: List<View> = listOf(
        guideView1, guideView2, guideView3, guideView4, guideView5
    )

    companion object {
    }
}
