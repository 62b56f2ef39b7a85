package com.miui.referrer.api;

import android.content.Context;

/**
 * Stand-in for Xiaomi's GetApps install-referrer API (not served on Maven Central): not the real
 * library. This host has no GetApps store, so a connection attempt ends with SERVICE_UNAVAILABLE
 * and the client never becomes ready.
 */
public class GetAppsReferrerClient {
    public static final int OK = 0;
    public static final int SERVICE_UNAVAILABLE = 1;

    public static final Companion Companion = new Companion();

    private boolean ready;

    GetAppsReferrerClient(Context context) {
    }

    public void startConnection(GetAppsReferrerStateListener listener) {
        ready = false;
        if (listener != null) {
            listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public GetAppsReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("GetApps referrer service not connected");
    }

    public void endConnection() {
        ready = false;
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder newBuilder(Context context) {
            return new Builder(context);
        }
    }

    public static final class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient(context);
        }
    }
}
