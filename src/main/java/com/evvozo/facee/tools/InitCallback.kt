/*
 * Holds one shared StateInitCallback instance; the class adds no members of its own.
 */
package com.evvozo.facee.tools

import com.velnonex.state.loading.core.StateInitCallback

/**
 * 初始化状态管理启动项
 */
internal class InitCallback : StateInitCallback {

  companion object {
    val instance = InitCallback()
  }

}
