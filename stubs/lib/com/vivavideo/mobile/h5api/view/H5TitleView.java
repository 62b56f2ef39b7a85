// Stand-in for the VivaVideo hybrid H5 container (h5api/h5core): not the real SDK.
package com.vivavideo.mobile.h5api.view;

/** The title bar a page shows. */
public interface H5TitleView {
}
