/*
 * Immutable value holding a style's numeric type code, its display title and a drawable resource
 * id.
 */
package com.evvozo.facee.generate.comic

data class CommonAIData(val type: Int, val title: String, val icon: Int)
