/*
 * Callback taking a minimum size and an x, y position.
 */
package com.evvozo.facee.generate.comic

interface OnSizeChangedListener {

    fun onSizeChanged(minSize: Int, x: Float, y: Float)
}
