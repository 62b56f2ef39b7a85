/*
 * Receives the position of a page that has just been selected.
 */
package com.evvozo.facee.common.binding

interface PageChangeListener {

    fun onPageSelected(position: Int)

}
