package com.dordeno.mobile.engine.model.effect;

import com.dordeno.mobile.engine.keep.Keep;

/**
 * 动画类型
 */
@Keep
public enum AnimType {

    /**In动画*/
    In,

    /**Out动画*/
    Out,

    /**Loop动画*/
    Loop
}
