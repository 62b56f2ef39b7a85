/*
 * Holds four non-null string fields as an immutable record that can pass through Java
 * serialization.
 */
package com.evvozo.palette.bean

import java.io.Serializable

data class EngineTaskInfo(
    val businessId: String,
    val taskId: String,
    val engineCode: String,
    val engineMessage: String
) : Serializable {
    /**
     * Lists all four fields in declaration order.
     */
    override fun toString(): String =
        "DevelopSceneMake(businessId=$businessId, taskId=$taskId, engineCode=$engineCode, engineMessage=$engineMessage)"
}
