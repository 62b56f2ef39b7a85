package com.evvozo.facee.tools

/**
 * EventBus event: the device's photos changed, the open picker reloads its albums.
 */
open class RefreshPhotosEvent
