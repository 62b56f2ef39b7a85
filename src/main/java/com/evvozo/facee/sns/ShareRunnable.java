/*
 * Runnable that hands its stored style and view to ShareView.applyStyle when it runs, so the
 * styling can be queued for later.
 */
package com.evvozo.facee.sns;

public final class ShareRunnable implements Runnable {
    /**
     * Public and not final, so the style can be swapped before run executes.
     */
    public ViewItemStyle style;
    public final ShareView view;

    public ShareRunnable(ViewItemStyle viewItemStyle, ShareView shareView) {
        this.style = viewItemStyle;
        this.view = shareView;
    }

    @Override
    public final void run() {
        ShareView.applyStyle(this.style, this.view);
    }
}
