package com.evvozo.facee.did.ui

/**
 * Function wrapper that forwards the clicked tab name to the activity's goGallery.
 */
class GoGalleryReference(private val receiver: DIDActivity) : (String) -> Unit {
    override fun invoke(clickTab: String) {
        receiver.goGallery(clickTab)
    }
}
