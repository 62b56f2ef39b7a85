/*
 * Holds a page count that is set once and only read afterwards.
 */
package com.evvozo.facee.generate.comic;

public class PageCount {
    private int pages = 0;

    public PageCount(int pages) {
        this.pages = pages;
    }

    public int getPages() {
        return pages;
    }
}
