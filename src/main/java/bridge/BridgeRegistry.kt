package bridge

/**
 * Holds the registered bridges; register adds nothing while the registry is disabled.
 */
class BridgeRegistry private constructor() {

    private val bridges = LinkedHashSet<Bridge>()

    fun register(bridge: Bridge) {
        if (enabled) bridges.add(bridge)
    }

    companion object {
        private var enabled = false
        private val instance = BridgeRegistry()

        @JvmStatic
        fun setEnabled(enabled: Boolean) {
            Companion.enabled = enabled
        }

        @JvmStatic
        fun getInstance(): BridgeRegistry = instance
    }
}
