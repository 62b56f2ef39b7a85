package persistent.set

import internals.EndMarker

/**
 * List node class is used to provide the double-linked list nature of the set by maintaining
 * the links to neighbour elements.
 */
class PersistentNode {
  /**
   * Holds the neighbouring element itself, not its node, or EndMarker when there is none.
   */
  val next: Any?
  val previous: Any?

  /**
   * Check the existence of the subsequent element.
   *
   * @return true, if the current node has subsequent element
   */
  fun hasNext(): Boolean {
    // Compared by identity, so only the EndMarker instance itself ends the list.
    return next !== EndMarker
  }

  /**
   * Check the existence of the previous element.
   *
   * @return true, if the current node has previous element
   */
  fun hasPrevious(): Boolean {
    return previous !== EndMarker
  }

  /**
   * Makes a copy of a node with the specified `next` link.
   *
   * @param next the subsequent element
   */
  fun withNext(next: Any?): PersistentNode {
    // Nodes are immutable, so relinking builds a copy and older set versions keep the original.
    return PersistentNode(previous, next)
  }

  /**
   * Makes a copy of a node with the specified `previous` link.
   *
   * @param previous the previous element
   */
  fun withPrevious(previous: Any?): PersistentNode {
    return PersistentNode(previous, this.next)
  }

  /**
   * Constructs a new state of the node.
   *
   * @param previous the previous element or [EndMarker]
   * @param next the next element or [EndMarker]
   */
  constructor(previous: Any?, next: Any?) {
    this.previous = previous
    this.next = next
  }

  /**
   * Constructs a node that is a tail.
   *
   * @param previous the previous element or [EndMarker]
   */
  constructor(previous: Any?) : this(previous, EndMarker) {}

  /**
   * Constructs a node without neighbours.
   */
  constructor() : this(EndMarker) {}
}
