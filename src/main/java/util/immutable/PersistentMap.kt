package util.immutable

/**
 * Read-only Map. Changes are made through builder(), and build() then yields a PersistentMap.
 */
public interface PersistentMap<K, V> : Map<K, V> {
    /**
     * A [MutableMap] that can be used to build a [PersistentMap] instance.
     */
    public interface PersistentMapBuilder<K, V> : MutableMap<K, V> {

        fun build(): PersistentMap<K, V>
    }

    /**
     * Returns a [PersistentMapBuilder] for this map.
     */
    fun builder(): PersistentMapBuilder<K, V>
}
