/*
 * Wraps withContext so a suspending block runs on the Main, IO or Default dispatcher and hands its
 * result back to the caller. launchInViewModel starts work in viewModelScope, which is cancelled
 * when the ViewModel is cleared.
 */
package com.evvozo.facee.common.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun <T> runMain(block: suspend CoroutineScope.() -> T) = withContext(Dispatchers.Main) {
    block()
}

suspend fun <T> runIO(block: suspend CoroutineScope.() -> T) = withContext(Dispatchers.IO) {
    block()
}


suspend fun <T> runDefault(block: suspend CoroutineScope.() -> T) = withContext(Dispatchers.Default) { block() }


fun ViewModel.launchInViewModel(block: suspend CoroutineScope.() -> Unit): Job {
    return viewModelScope.launch(block = block)
}
