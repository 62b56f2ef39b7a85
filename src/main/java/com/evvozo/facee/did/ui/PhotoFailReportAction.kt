/*
 * Click action for the photo-failure popup that sends a key-value analytics event with the source
 * page from the activity, whether the photo was a demo image, and fixed page, type and reason
 * values.
 */
package com.evvozo.facee.did.ui

import com.evvozo.facee.did.db.model.DIDPhoto
import com.evvozo.facee.router.UserBehaviourRouterMgr

class PhotoFailReportAction(
    private val activity: DIDActivity,
    private val photo: DIDPhoto
) : () -> Unit {
    override fun invoke() {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Pop_Photo_Fail_Click", hashMapOf(
                "page" to "cartoon",
                "type" to "aigc",
                "from" to activity.getFrom(),
                "photo_from" to if (photo.isDemoImage) "demo" else "photo",
                "reason" to "other"
            )
        )
    }
}
