/*
 * Items report their own view type, which MultiTypeAdapter maps to a layout.
 */
package com.evvozo.facee.common

interface ViewTypeProvider {
    fun getViewType(): Int
}
