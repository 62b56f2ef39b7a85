package com.evvozo.facee.generate.comic

import com.dordeno.mobile.component.valmevik.core.CompositeRequest

/**
 * Stage of a cloud make, posted on the EventBus by CompositeManager: status 1 upload, 2 composite,
 * 3 query; ttid is the template the make is for.
 */
class AiFaceUpdateEvent(
    val status: Int,
    val ttid: String?,
    val config: CompositeRequest.AIConfig?
)
