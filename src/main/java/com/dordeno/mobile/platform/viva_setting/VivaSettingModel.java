package com.dordeno.mobile.platform.viva_setting;

import androidx.annotation.Keep;

/**
 * The developer settings: a country and a media source chosen by hand.
 */
@Keep
public class VivaSettingModel {
    public String vivaCountryCode;
    public TestMediaSource mediaSource;
}
