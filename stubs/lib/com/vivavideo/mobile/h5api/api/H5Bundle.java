// Stand-in for the hybrid H5 container library (h5api/h5core): not the real SDK.
package com.vivavideo.mobile.h5api.api;

import android.os.Bundle;

/** The parameters of a page to open ("url"). */
public class H5Bundle {
    private Bundle params = new Bundle();

    public void setParams(Bundle params) {
        this.params = params;
    }

    public Bundle getParams() {
        return params;
    }
}
