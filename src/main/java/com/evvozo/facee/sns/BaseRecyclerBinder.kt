/*
 * Defines an abstract hook that subclasses implement to set up a supplied RecyclerView.
 */
package com.evvozo.facee.sns

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerBinder {
    abstract fun bindRecycler(recyclerView: RecyclerView)
}
