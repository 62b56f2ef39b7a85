package gesture

/**
 * The item a gesture handler moves: the overlay's [fakedraw.StickerItem], read and changed through
 * its x()/y()/scaledWidth()/rotation() accessors.
 */
typealias StickerItem = fakedraw.StickerItem
