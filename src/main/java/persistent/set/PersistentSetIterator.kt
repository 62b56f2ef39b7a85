/*
 * Traverses the set's linked nodes from the first element, counting the steps so that it stops
 * after one element for each entry in the map.
 */
package persistent.set

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal open class PersistentSetIterator<E>(
    private var nextElement: Any?,
    private val map: Map<E, PersistentNode>,
) : Iterator<E> {
  private var index = 0

  /**
   * Throws a [NoSuchElementException] if there are no more elements to iterate over.
   */
  private fun ensureHasNext() {
    if (!hasNext()) {
      throw NoSuchElementException()
    }
  }

  override fun hasNext(): Boolean {
    // The end is found by the count, not by reaching EndMarker, so a set of 3 elements allows
    // exactly three calls to next.
    return index < map.size
  }

  override fun next(): E {
    ensureHasNext()
    val element = nextElement
    index++

    val node = map[element as E]
        ?: throw ConcurrentModificationException(
            "Hash code of an element (${element}) has changed after it was added to the persistent set."
        )
    // A missing node means the element's lookup failed, and the error message names hash code
    // change as the cause.
    nextElement = node.next

    return element
  }
}
