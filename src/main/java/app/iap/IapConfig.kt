package app.iap

class IapConfig {
    /**
     * Always true; nothing in this class changes it.
     */
    val isEnabled = true

    /** Off: the pay clients send no debug events. */
    val isDebug = false
}
