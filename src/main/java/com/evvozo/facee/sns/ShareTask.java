/*
 * Runnable that, when run, passes its stored callback and share view to ShareView's static
 * shareToX$lambda$2; the callback field stays reassignable.
 */
package com.evvozo.facee.sns;

public final class ShareTask implements Runnable {

    public ShareCallback callback;

    public final ShareView shareView;

    public ShareTask(ShareCallback callback, ShareView shareView) {
        this.callback = callback;
        this.shareView = shareView;
    }

    @Override
    public final void run() {
        ShareView.shareToX$lambda$2(callback, shareView);
    }
}
