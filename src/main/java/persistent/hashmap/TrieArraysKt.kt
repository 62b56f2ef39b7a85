package persistent.hashmap

import kotlin.collections.copyInto
import kotlin.collections.copyOf

/**
 * Inserts [key] and [value] to the position [keyIndex] of the array. The keys to the right of [keyIndex] are shifted.
 */
internal fun <K, V> Array<Any?>.insertEntryAt(keyIndex: Int, key: K, value: V) = copyInsertEntry(keyIndex, key, value)

internal fun Array<Any?>.removeEntryAt(keyIndex: Int) = copyRemoveEntry(keyIndex)

internal fun Array<Any?>.removeNodeAt(nodeIndex: Int) = copyRemoveNode(nodeIndex)

/**
 * Replaces the entry that is located at [keyIndex] and the child node located at [nodeIndex] of the array with the node
 * [newNode]. The elements between them are shifted to the left.
 */
internal fun Array<Any?>.replaceEntryWithNodeAt(keyIndex: Int, nodeIndex: Int, newNode: TrieNode<*, *>) =
    copyReplaceEntryWithNode(keyIndex, nodeIndex, newNode)

/**
 * Replaces the child node that is located at [nodeIndex] of the array with an entry represented by [key] and [value]
 * at [keyIndex]. The elements between [keyIndex] and [nodeIndex] are shifted to the right.
 */
internal fun <K, V> Array<Any?>.replaceNodeWithEntryAt(
    nodeIndex: Int,
    keyIndex: Int,
    key: K,
    value: V
) = copyReplaceNodeWithEntry(nodeIndex, keyIndex, key, value)

/**
 * Returns a new array two slots longer and leaves the receiver untouched. Example: inserting at
 * keyIndex 2 into [k0, v0, N0] gives [k0, v0, key, value, N0].
 */
private fun <K, V> Array<Any?>.copyInsertEntry(keyIndex: Int, key: K, value: V) =
    arrayOfNulls<Any?>(size + 2).also {
        copyInto(it, 0, 0, keyIndex)
        copyInto(it, keyIndex + 2, keyIndex, this.size)
        it[keyIndex] = key
        it[keyIndex + 1] = value
    }

/**
 * Example: removing at keyIndex 2 from a size-6 array gives size 4, with old slots 4 and 5 moved
 * to 2 and 3.
 */
private fun Array<Any?>.copyRemoveEntry(keyIndex: Int) = arrayOfNulls<Any?>(size - 2).also {
    copyInto(it, 0, 0, keyIndex)
    copyInto(it, keyIndex, keyIndex + 2, this.size)
}

/**
 * Drops exactly one slot, since a child node takes one slot and an entry takes two.
 */
private fun Array<Any?>.copyRemoveNode(nodeIndex: Int) = arrayOfNulls<Any?>(size - 1).also {
    copyInto(it, 0, 0, nodeIndex)
    copyInto(it, nodeIndex, nodeIndex + 1, this.size)
}

private fun Array<Any?>.copyReplaceEntryWithNode(keyIndex: Int, nodeIndex: Int, newNode: TrieNode<*, *>): Array<Any?> {
    // The new node lands two slots left of nodeIndex because the two entry slots before it are
    // removed. Example: [k0, v0, k1, v1, N0] with keyIndex 0 and nodeIndex 4 gives [k1, v1,
    // newNode, N0].
    val newNodeIndex = nodeIndex - 2
    return arrayOfNulls<Any?>(size - 2 + 1).also {
        copyInto(it, 0, 0, keyIndex)
        copyInto(it, keyIndex, keyIndex + 2, nodeIndex)
        it[newNodeIndex] = newNode
        copyInto(it, newNodeIndex + 1, nodeIndex, this.size)
    }
}

private fun <K, V> Array<Any?>.copyReplaceNodeWithEntry(nodeIndex: Int, keyIndex: Int, key: K, value: V) =
    copyOf(size + 1).also {
        // The tail past the node moves first. The overlapping shift on the next line would
        // otherwise overwrite it before it was moved. Example: [k0, v0, N0, N1] with nodeIndex 2
        // and keyIndex 2 gives [k0, v0, key, value, N1].
        it.copyInto(it, nodeIndex + 2, nodeIndex + 1, this.size)
        it.copyInto(it, keyIndex + 2, keyIndex, nodeIndex)
        it[keyIndex] = key
        it[keyIndex + 1] = value
    }

/**
 * Returns the 5-bit fragment of [index] that starts at bit [shift].
 */
internal fun hashFragment(index: Int, shift: Int) = (index shr shift) and 0x1f
