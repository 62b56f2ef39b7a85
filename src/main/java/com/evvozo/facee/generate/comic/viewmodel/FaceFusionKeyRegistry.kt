/*
 * A singleton holding one mutable set of string keys, shared across the whole process.
 */
package com.evvozo.facee.generate.comic.viewmodel

object FaceFusionKeyRegistry {
    val keys = mutableSetOf<String>()
}
