/*
 * Holds a query's file URL and engine code; businessId alone can be reassigned later.
 */
package com.evvozo.facee.did.bean

import androidx.annotation.Keep

@Keep
data class QueryResponse(val fileUrl: String, var businessId: String, val engineCode: String)
