package app.idle

import android.os.Looper
import kotlin.jvm.JvmStatic

object IdleTasks {
    // Runs the task when the main thread's message queue becomes idle; must be called on the main thread.
    @JvmStatic
    @Throws(Exception::class)
    fun whenIdle(runnable: Runnable): IdleTask {
        // Any thread other than the main looper's is rejected, even one that has its own Looper.
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            throw Exception("must call on main thread")
        }

        return IdleTask.create(runnable)
    }
}
