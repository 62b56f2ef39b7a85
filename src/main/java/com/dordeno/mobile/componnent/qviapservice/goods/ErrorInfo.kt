package com.dordeno.mobile.componnent.qviapservice.goods

import androidx.annotation.Keep

/**
 * @Desc 错误码封装类
 */
@Keep
class ErrorInfo(val errCode: Int?, val errMsg: String?)
