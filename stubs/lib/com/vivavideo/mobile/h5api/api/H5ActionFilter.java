// Stand-in for the VivaVideo hybrid H5 container (h5api/h5core): not the real SDK.
package com.vivavideo.mobile.h5api.api;

/** The actions a plugin handles. */
public class H5ActionFilter {
}
