/*
 * Gives each list item the view type that MulInflateAdapter maps to a layout.
 */
package com.evvozo.facee.common

interface MulItem {

    fun getViewType(): Int
}
