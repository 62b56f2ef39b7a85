/*
 * Reloads the feedback chat history every 3 seconds while the observed lifecycle is resumed. It
 * must be added as an observer of a Lifecycle: ON_RESUME starts an RxJava interval timer, and
 * ON_PAUSE disposes it. On each tick refreshChat checks the optional PollCondition and then the
 * presenter's latestIssue before calling loadHistory(1, false). A null latestIssue, a read issue,
 * or an upload stateFlag of 1 skips the reload.
 */
package com.dordeno.moblie.component.feedback.detail

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Feedback chat message polling
 */
class ChatMsgPollingMgr(private val dataCenter: FeedbackDetailPresenter) :
    LifecycleObserver {
    private val pollInterval: Long = 3 //seconds
    private var condition: PollCondition? = null
    private var timerDisposable: Disposable? = null

    /**
     * Each check returns early, so a missing condition lets polling go ahead, but a null
     * latestIssue means nothing is loaded.
     */
    private fun refreshChat() {
        condition?.let {
            if (!it.shouldPoll()) {
                return
            }
        }
        dataCenter.latestIssue?.let {
            if (it.isRead) {
                return
            }
            if (it.uploadState.stateFlag == 1) {
                return
            }
            dataCenter.loadHistory(1, false)
        }
    }

    private fun startTimer() {
        // The interval emits its first tick after 3 seconds and then one every 3 seconds, on
        // RxJava's computation scheduler by default, so refreshChat and loadHistory run off the
        // main thread.
        timerDisposable = Observable.interval(
            pollInterval,
            TimeUnit.SECONDS
        )
            .doOnNext { aLong ->
                Log.i("FeedbackPoll","timer ==> $aLong");
                refreshChat() }
            .subscribe()
    }

    fun setCondition(callback: PollCondition) {
        condition = callback
    }

    interface PollCondition {
        fun shouldPoll(): Boolean
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Nulling the field keeps onPause idempotent; onResume does not dispose an existing timer,
        // so only the pause/resume pairing keeps one timer running at a time.
        timerDisposable?.let {
            it.dispose()
            timerDisposable = null
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        startTimer()
    }

}
