/*
 * Yields only the value slot of each key and value pair.
 */
package persistent.hashmap

import internals.assertTrue

internal class TrieValueIterator<K, V> : TrieIterator<K, V, V>() {
  override fun next(): V {
    assertTrue(hasNextKey())
    setIndex(index() + 2)
    return buffer()[index() - 1] as V
  }
}
