/*
 * Wraps a QueryCallback so that its calls run on the Android main thread, and stops forwarding
 * once the query ends or the given view leaves the window. The wrapper registers itself as an
 * attach-state listener when it is built. Success, error and detachment each call release, which
 * stops the last task seen in onProgress, drops the callback and unregisters from the view. After
 * release, later calls find a null callback and are ignored.
 */
package com.evvozo.facee.generate.comic

import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse
import query.QueryCallback
import query.QueryTask

/**
 * Forwards query callbacks on the main thread and stops the task once the view is detached.
 */
class SafeQueryCallback(private var view: View?, private var callback: QueryCallback?) :
    QueryCallback, View.OnAttachStateChangeListener {
    private var task: QueryTask? = null

    init {
        this.view?.addOnAttachStateChangeListener(this)
    }

    private fun release() {
        task?.stop()
        task = null
        callback = null
        view?.removeOnAttachStateChangeListener(this)
        view = null
    }

    override fun onProgress(task: QueryTask?, state: QueryCallback.QueryState?) {
        val callback = this.callback
        if (callback != null) {
            this.task = task
            postTask {
                callback.onProgress(task, state)
            }
        }
    }

    override fun onSuccess(task: QueryTask?, response: ValmeVikQueryResponse?) {
        // The callback is copied to a local before release clears the field, so the lambda posted
        // here still delivers the result.
        val callback = this.callback
        if (callback != null) {
            postTask {
                callback.onSuccess(task, response)
            }
        }
        release()
    }

    override fun onError(
        task: QueryTask?,
        message: String?,
        code: Int,
        state: QueryCallback.QueryState?,
        canForceMake: Boolean
    ) {
        val callback = this.callback
        if (callback != null) {
            postTask{
                callback.onError(task, message, code, state, canForceMake)
            }
        }
        release()
    }

    override fun onViewAttachedToWindow(v: View) {

    }

    override fun onViewDetachedFromWindow(v: View) {
        release()
    }

    private fun postTask(task: () -> Unit) {
        AndroidSchedulers.mainThread().scheduleDirect {
            task()
        }
    }
}
