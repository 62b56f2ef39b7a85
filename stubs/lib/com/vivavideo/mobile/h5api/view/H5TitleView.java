// Stand-in for the hybrid H5 container library (h5api/h5core): not the real SDK.
package com.vivavideo.mobile.h5api.view;

/** The title bar a page shows. */
public interface H5TitleView {
}
