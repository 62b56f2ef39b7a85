/*
 * Runs a Runnable once, the next time the calling thread's MessageQueue goes idle. create
 * registers the task on that thread's queue. queueIdle runs the task and unregisters it, and
 * cancel drops it beforehand.
 */
package app.idle

import android.os.Looper
import android.os.MessageQueue

class IdleTask : MessageQueue.IdleHandler {
    private var queue: MessageQueue? = null
    private var pending: Runnable? = null

    companion object {
        fun create(runnable: Runnable): IdleTask {
            val task = IdleTask()
            task.enqueue(runnable)
            return task
        }
    }

    private fun enqueue(runnable: Runnable) {
        pending = runnable
        queue = Looper.myQueue()
        queue?.addIdleHandler(this)
    }

    fun cancel() {
        pending = null
        // This removal is what stops a task cancelled before idleness. After the task has run,
        // returning false from queueIdle also removes the handler.
        queue?.removeIdleHandler(this)
    }

    // Runs the pending task once, then unregisters itself.
    override fun queueIdle(): Boolean {
        pending?.run()
        cancel()
        return false
    }
}
