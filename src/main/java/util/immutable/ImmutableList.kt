/*
 * Read-only list contract whose subList returns a view over the source rather than a copy.
 */
package util.immutable

import r.d_2

interface ImmutableList<out E> : List<E>,
    ImmutableCollection<E> {

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> =
        ImmutableSubList(this, fromIndex, toIndex)

    private class ImmutableSubList<out E> (
        private val source: ImmutableList<E>,
        private val offset: Int,
        private val endIndex: Int,
    ) : AbstractList<E>(), ImmutableList<E> {

    init {
        d_2.c(offset, endIndex, source.size)
    }

    override val size: Int = endIndex - offset

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
        d_2.c(fromIndex, toIndex, size)
        // Nested views go back to the original source by adding offsets. For example, a view at
        // offset 2 calling subList(1, 3) covers source indices 3 to 5, with size 2.
        return ImmutableSubList(source, fromIndex + offset, offset + toIndex)
    }

    override fun get(index: Int): E {
        d_2.a(index, size)
        return source[offset + index]
    }
}}
