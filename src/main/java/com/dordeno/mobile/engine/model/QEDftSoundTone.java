/*
 * Collects each voice preset's default pitch as a float constant, with the original voice at zero.
 */
package com.dordeno.mobile.engine.model;

/**
 * Interface fields are implicitly public static final, so callers read these constants directly.
 */
public interface QEDftSoundTone {
    //大叔音默认音高
    float DEFAULT_SOUND_TONE_MAN = -8.0f;
    //萝莉音默认音高
    float DEFAULT_SOUND_TONE_LOLI = 12.0f;
    //御姐音默认音高
    float DEFAULT_SOUND_TONE_WOMEN = 8.0f;
    //原声默认音高
    float DEFAULT_SOUND_TONE_ORIGINAL = 0.0f;
    //老者默认音高
    float DEFAULT_SOUND_TONE_ELDER = -5.0f;
    //异形默认音高
    float DEFAULT_SOUND_TONE_ALIEN = -15.0f;
    //汤姆猫默认音高
    float DEFAULT_SOUND_TONE_TOMCAT = 10.0f;
}
