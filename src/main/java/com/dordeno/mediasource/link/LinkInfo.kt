/*
 * Holds link details for one link type, with settable code, content and extra strings; toString
 * joins every field into one readable line.
 */
package com.dordeno.mediasource.link

import app.attribution.LinkType

class LinkInfo (private var linkType: LinkType) {

    var vcmId: String? = null
        private set

    var todoCode: String? = null
    var todoContent: String? = null
    var extraStr: String? = null

    override fun toString(): String {
        return "linkType = $linkType, vcmId = $vcmId, todoCode = $todoCode, todoContent = $todoContent, extraStr = $extraStr"
    }
}
