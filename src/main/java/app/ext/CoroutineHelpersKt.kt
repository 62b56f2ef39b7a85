/*
 * Suspend helpers that run a block on the main or IO dispatcher and return its result, plus a
 * launcher that starts a block in the ViewModel's own scope.
 */
package app.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun <T> runOnMain(block: suspend CoroutineScope.() -> T) = withContext(Dispatchers.Main) {
    block()
}

suspend fun <T> runOnIo(block: suspend CoroutineScope.() -> T) = withContext(Dispatchers.IO) {
    block()
}

fun ViewModel.launchInViewModel(
    block: suspend CoroutineScope.() -> Unit
): Job = viewModelScope.launch {
    block()
}

/**
 * Main.immediate skips the redispatch when the caller is already on the main thread, so the block
 * runs at once there.
 */
suspend fun <T> runOnMainImmediate(block: suspend CoroutineScope.() -> T) = withContext(Dispatchers.Main.immediate) {
    block()
}
