/*
 * Serializable request holding a token, type and user, plus an item list filled in after
 * construction.
 */
package com.evvozo.facee.app.tickets.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TicketsBatchModifyRequest(
    val token: String,
    val businessType: Int,
    val user: String,
) : Serializable {
    /**
     * Declared outside the constructor, so the data class's equals, hashCode, toString and copy
     * ignore it.
     */
    val items: ArrayList<Items?> = ArrayList()
}
