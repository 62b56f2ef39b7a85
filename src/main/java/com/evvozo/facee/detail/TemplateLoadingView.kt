/*
 * Plain View with no behaviour of its own, constructible only with an AttributeSet, as from XML.
 */
package com.evvozo.facee.detail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View

@SuppressLint("ViewConstructor")
class TemplateLoadingView(ctx: Context, attr: AttributeSet) : View(ctx, attr) {
}
