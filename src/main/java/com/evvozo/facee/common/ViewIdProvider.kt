package com.evvozo.facee.common

/**
 * @Description: Multi-DataBinding体系-上层结构, 提供 variableId
 */
interface ViewIdProvider {
    /**
     * Supplies the variableId used by the Multi-DataBinding structure.
     */
    fun getVariableId(): Int
}
