/*
 * An insertion-ordered set built on a persistent map from each element to a node. The node holds
 * links to its neighbours, and first and last mark the ends, with EndMarker standing in when the
 * set is empty. add and remove never change this instance; each returns a new set or this one.
 * Iteration starts at first and follows the next links.
 */
package persistent.set

import persistent.hashmap.PersistentHashMap
import util.immutable.PersistentSetInterface
import internals.EndMarker

/**
 * Implements [PersistentSetInterface].
 *
 * This implementation contains a [PersistentHashMap] instance to store the links between the elements.
 * Also, the [PersistentSet] maintains a doubly linked list to support the FIFO
 * ordering of iteration over its elements.
 */
class PersistentSet<E>(
    private val first: Any?,
    private val last: Any?,
    private val hashMap: PersistentHashMap<E, PersistentNode>
) : AbstractSet<E>(), PersistentSetInterface<E> {
  companion object {
    /**
     * Creates an empty persistent set.
     */
    fun <E> empty(): PersistentSetInterface<E> = EMPTY as PersistentSet<E>

    /**
     * One shared empty instance serves every element type. The unchecked cast in empty works
     * because the set holds nothing.
     */
    private val EMPTY = PersistentSet<Nothing>(EndMarker, EndMarker, PersistentHashMap.empty())
  }

  override fun add(element: E): PersistentSetInterface<E> {
    if (hashMap.containsKey(element)) {
      return this
    }

    // On a non-empty set the old tail's next is relinked before the new node is added as the tail.
    // For example, adding c to {a, b} sets b.next to c, c.previous to b and last to c.
    return if (isEmpty()) {
      val map = hashMap.put(element, PersistentNode())

      PersistentSet(element, element, map)
    } else {
      val lastNode = hashMap[last as E]!!
      val map = hashMap.put(last, lastNode.withNext(element))
          .put(element, PersistentNode(last))

      PersistentSet(first, element, map)
    }
  }

  override fun contains(element: E): Boolean {
    return hashMap.containsKey(element)
  }

  override val size: Int get() = hashMap.size

  override fun iterator(): Iterator<E> {
    return PersistentSetIterator(first, hashMap)
  }

  override fun remove(element: E): PersistentSetInterface<E> {
    val node = hashMap[element] ?: return this

    var map = hashMap.remove(element)

    // Each neighbour is read from the map that no longer holds the element, then replaced by a
    // copy linked past it. Removing b from a, b, c gives a.next = c and c.previous = a.
    if (node.hasPrevious()) {
      val previous = map[node.previous as E]!!
      map = map.put(node.previous, previous.withNext(node.next))
    }

    if (node.hasNext()) {
      val next = map[node.next as E]!!
      map = map.put(node.next, next.withPrevious(node.previous))
    }

    // If the removed node was the head, its next becomes first; if it was the tail, its previous
    // becomes last. Removing the only element sets both to EndMarker.
    return PersistentSet(
        if (!node.hasPrevious()) node.next else first,
        if (!node.hasNext()) node.previous else last,
        map
    )
  }
}
