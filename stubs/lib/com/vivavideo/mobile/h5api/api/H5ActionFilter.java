// Stand-in for the hybrid H5 container library (h5api/h5core): not the real SDK.
package com.vivavideo.mobile.h5api.api;

/** The actions a plugin handles. */
public class H5ActionFilter {
}
