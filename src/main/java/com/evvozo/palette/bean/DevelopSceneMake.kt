/*
 * Groups four immutable strings; Serializable allows Java object serialization of instances.
 */
package com.evvozo.palette.bean

import java.io.Serializable

data class DevelopSceneMake(
        val businessId: String,
        val taskId: String,
        val engineCode: String,
        val engineMessage: String
) : Serializable
