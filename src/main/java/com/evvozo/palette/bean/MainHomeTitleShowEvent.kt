package com.evvozo.palette.bean

/**
 * EventBus event MainHomeFragment subscribes to (onMainHomeTitleShow); it carries no data.
 */
class MainHomeTitleShowEvent
