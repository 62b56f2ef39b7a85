package com.evvozo.facee.did.ui

/**
 * Forwards the string unchanged to goGallery.
 */
class GoGalleryReference(private val receiver: DIDActivity) : (String) -> Unit {
    override fun invoke(p1: String) {
        receiver.goGallery(p1)
    }
}
