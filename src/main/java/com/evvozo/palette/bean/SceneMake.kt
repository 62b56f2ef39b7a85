package com.evvozo.palette.bean

import java.io.Serializable

//场景制作
data class SceneMake(
    val businessId: String,
    val makeResult: MakeResult,
    val taskId: String
) : Serializable
