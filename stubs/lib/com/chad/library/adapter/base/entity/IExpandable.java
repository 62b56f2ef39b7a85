// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry serves: not the real library.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
