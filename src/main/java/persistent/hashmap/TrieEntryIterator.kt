/*
 * Walks a trie node's buffer, where a key and its value occupy adjacent slots, and yields each
 * pair as an entry.
 */
package persistent.hashmap

import internals.assertTrue

internal class TrieEntryIterator<K, V>(parent: ParentIterator<K, V>) :
    TrieIterator<K, V, MutableMap.MutableEntry<K, V>>() {
  private val parent = parent

  override fun next(): MutableMap.MutableEntry<K, V> {
    assertTrue(hasNextKey())
    // The index moves past the pair first, so the key sits at index minus 2 and the value at index
    // minus 1.
    setIndex(index() + 2)
    val key = buffer()[index() - 2] as K
    val value = buffer()[index() - 1] as V
    return TrieEntry(parent, key, value)
  }
}
