package app.home.holder

/**
 * The native-ad cell of the home list is read under this name too: it is AdViewHolder.
 */
typealias AdCardViewHolder = com.evvozo.facee.app.home.holder.AdViewHolder
