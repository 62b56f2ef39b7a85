// Stand-in for the hybrid H5 container library (h5api/h5core): not the real SDK.
package com.vivavideo.mobile.h5api.api;

/** An event a page sends to the plugins. */
public class H5Event {
}
