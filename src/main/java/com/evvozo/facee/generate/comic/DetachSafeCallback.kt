/*
 * Wraps a CompositeListener and forwards each callback to it through ExecutorHolder's post. It
 * ties its lifetime to an optional view: when that view detaches, or a final onError or onSuccess
 * arrives, it stops the last task seen in onStatus, drops the wrapped listener and unregisters
 * from the view. Callbacks that arrive after that cleanup are dropped.
 */
package com.evvozo.facee.generate.comic

import android.view.View
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse
import composite.CompositeListener
import composite.CompositeTask
import executor.ExecutorHolder

class DetachSafeCallback(attach: View?, original: CompositeListener?): CompositeListener, View.OnAttachStateChangeListener {

    private var attachedView: View? = attach
    private var listener: CompositeListener? = original
    /**
     * Set only by onStatus, and only while a listener is still held, so detach has something to
     * stop.
     */
    private var task: CompositeTask? = null

    init {
        attach?.addOnAttachStateChangeListener(this)
    }

    private fun postToMain(task: () -> Unit) {
        ExecutorHolder.getInstance().post(Runnable { runTask(task) })
    }

    private fun runTask(task: () -> Unit) {
        task.invoke()
    }

    override fun onError(task: CompositeTask, message: String, code: Int, state: CompositeListener.CompositeState, canForceMake: Boolean) {
        // Inside run, the listener is captured as the receiver, so the posted call still reaches
        // it even though cleanup below nulls the field first.
        listener?.run {
            postToMain {
                onError(task, message, code, state, canForceMake)
            }
        }
        // Passing null reuses detach cleanup after a final result; the view argument is not read
        // there.
        onViewDetachedFromWindow(null)
    }

    override fun onSuccess(task: CompositeTask, response: ValmeVikQueryResponse) {
        listener?.run {
            postToMain {
                onSuccess(task, response)
            }
        }
        onViewDetachedFromWindow(null)
    }

    override fun onStatus(task: CompositeTask, state: CompositeListener.CompositeState) {
        listener?.run {
            this@DetachSafeCallback.task = task
            postToMain {
                onStatus(task, state)
            }
        }
    }

    override fun onViewAttachedToWindow(v: View?) {
    }

    override fun onViewDetachedFromWindow(v: View?) {
        task?.stop()
        task = null

        // With the listener gone, later callbacks do nothing.
        listener = null

        attachedView?.removeOnAttachStateChangeListener(this)
        attachedView = null
    }
}
