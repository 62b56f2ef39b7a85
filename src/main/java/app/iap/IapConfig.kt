package app.iap

class IapConfig {
    /**
     * Always true; nothing in this class changes it.
     */
    val isEnabled = true
}
