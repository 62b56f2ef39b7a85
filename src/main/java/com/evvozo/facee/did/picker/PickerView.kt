package com.evvozo.facee.did.picker

/**
 * The voice picker of the DID screen. Only its item type is referenced in the tree: the DID
 * beans (voices, styles) are items that show a text.
 */
object PickerView {
    interface PickerItem {
        val text: String
    }
}
