package com.evvozo.palette.bean

import java.util.HashMap

/**
 * 事件上报
 * */
data class DIDEventReport(val businessId: String, val name: String, val hashMap: HashMap<String, String>? = null)
