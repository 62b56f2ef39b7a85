package com.dordeno.mobile.engine.entity;

import com.dordeno.mobile.engine.keep.Keep;

/**
 * The kind of effect an effect xml file describes: overlay kinds (sticker, subtitle, collage, fx) or
 * clip kinds (filter, adjust, curve adjust).
 */
@Keep
public enum XmlType {
    TYPE_STICKER,
    TYPE_SUBTITLE,
    TYPE_COLLAGE,
    TYPE_FX,
    TYPE_FILTER,
    TYPE_ADJUST,
    TYPE_CURVE_ADJUST
}
