/*
 * Exposes items as a Sequence, with their count given separately.
 */
package app.data

interface SequenceSource<T> {
    fun getItems(): Sequence<T>

    fun getCount(): Int
}
