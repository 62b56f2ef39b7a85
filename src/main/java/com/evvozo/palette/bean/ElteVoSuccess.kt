package com.evvozo.palette.bean

/**
 * 作图成功
 * */
data class ElteVoSuccess(val url: String)
