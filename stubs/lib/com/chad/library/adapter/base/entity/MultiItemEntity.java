// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry serves: not the real library.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
