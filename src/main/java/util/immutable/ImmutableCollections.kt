package util.immutable

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.l_2
import persistent.hashmap.d_2
import persistent.set.b_2

/**
 * 创建Map
 */
fun <K, V> persistentMapOf(): PersistentMap<K, V> =
    d_2.o.a()

/**
 * 创建List
 */
fun <E> persistentListOf(): PersistentList<E> =
    l_2.b()

/**
 * 创建Set
 */
internal fun <E> persistentSetOf(): PersistentSet<E> =
    b_2.p_3.a()
