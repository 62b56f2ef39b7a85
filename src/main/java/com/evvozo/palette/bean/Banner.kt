package com.evvozo.palette.bean

import java.io.Serializable

/**
 * One banner of support/appConfig/queryBanner/v2 (the home banners): its image and the event a tap
 * runs (eventCode 11000 opens a template, 41000 a web page; eventContent is that event's JSON).
 */
class Banner(
    val configUrl: String?,
    val eventCode: Int,
    val eventContent: String,
) : Serializable
