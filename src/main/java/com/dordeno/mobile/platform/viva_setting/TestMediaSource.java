package com.dordeno.mobile.platform.viva_setting;

import androidx.annotation.Keep;

/**
 * A media source forced by the developer settings, for trying attribution by hand.
 */
@Keep
public class TestMediaSource {
    /** "organic", "turn-off", "FaceBook", "DouYin", "KuaiShou", "Tiktok", "UAC", "Firebase", "LME". */
    public String type;
    public String vcmId;
    /** A Play store referrer to use instead of the store's. */
    public String gpRefer;
    /** A Facebook deferred deep link to use instead of the SDK's. */
    public String facebookDefferDeepLink;
    /** A TikTok conversion payload (JSON) to use. */
    public String tikTok;
}
