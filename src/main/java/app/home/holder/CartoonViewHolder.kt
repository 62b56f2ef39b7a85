package app.home.holder

/**
 * The cartoon card of the home list is read under this name too: it is CartoonHolder.
 */
typealias CartoonViewHolder = com.evvozo.facee.app.home.holder.CartoonHolder
