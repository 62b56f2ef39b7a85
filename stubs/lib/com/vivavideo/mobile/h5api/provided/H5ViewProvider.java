// Stand-in for the hybrid H5 container library (h5api/h5core): not the real SDK.
package com.vivavideo.mobile.h5api.provided;

import com.vivavideo.mobile.h5api.view.H5TitleView;

public interface H5ViewProvider {
    H5TitleView toTitleView();
}
