/*
 * Holds one shared, insertion-ordered set of ID strings that any caller can mutate.
 */
package com.evvozo.facee.generate.comic.viewmodel

/**
 * 全局（App范围）活动 ID 集合：仅存在于内存，重启后为空。
 */
internal object ActiveIdRegistry {
    val activeIds: MutableSet<String> = LinkedHashSet()
}
