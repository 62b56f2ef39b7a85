package com.evvozo.facee.common.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * vm基类
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * 弹窗消息通知
     */
    val msgMutableLiveData = MutableLiveData<String>()

}
