/*
 * Lists whose change operations return a PersistentList instead of changing the receiver in place.
 * @UnsafeVariance lets E appear as a parameter type despite the out variance.
 */
package util.immutable

public interface PersistentList<out E> : ImmutableList<E>, ImmutableCollection<E> {

    public fun add(element: @UnsafeVariance E): PersistentList<E>

    public fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>

    public fun removeAt(index: Int): PersistentList<E>

    public fun remove(element: @UnsafeVariance E): PersistentList<E>

    public fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>

    public fun set(index: Int, element: @UnsafeVariance E): PersistentList<E>

    public fun add(index: Int, element: @UnsafeVariance E): PersistentList<E>

    public fun filter(predicate: (E) -> Boolean): PersistentList<E>

    /**
     * MutableList that can be used to build [PersistentList] instances.
     */
    public interface PersistentListBuilder<E> : MutableList<E> {

        public fun build(): PersistentList<E>
    }

    /**
     * Returns a [PersistentListBuilder] for this list.
     */
    public fun builder(): PersistentListBuilder<E>
}
