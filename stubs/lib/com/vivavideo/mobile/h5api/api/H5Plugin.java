// Stand-in for the hybrid H5 container library (h5api/h5core): not the real SDK.
package com.vivavideo.mobile.h5api.api;

import org.json.JSONException;

public interface H5Plugin {
    void onRelease();

    boolean handleEvent(H5Event event) throws JSONException;

    void getFilter(H5ActionFilter filter);

    boolean interceptEvent(H5Event event) throws JSONException;
}
