/*
 * Wires the chat detail screen's input bar. It tints the send button by its enabled state, passes
 * non-empty text to the presenter as a follow-up, and reports taps on the text field. The button
 * colour is the statistics theme colour, or an orange resource when that value is -1, with gray
 * for the disabled state. Sending is gated by the listener's canSend, so taps on send do nothing
 * until setInputListener has been called. The owner must call updateSendState whenever the latest
 * issue changes, because that is the only place the button's enabled flag is set.
 */
package com.dordeno.moblie.component.feedback.detail

import android.content.res.ColorStateList
import android.view.MotionEvent
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import com.dordeno.moblie.component.feedback.R
import com.dordeno.moblie.component.feedback.databinding.QvFbkActChatDetailBinding
import com.dordeno.moblie.component.feedback.databinding.QvFbkDetailInputLayoutBinding

/**
 * 聊天输入框控制器 (Chat Input Controller)
 */
class ChatInputController(
    private val binding: QvFbkActChatDetailBinding,
    private val dataCenter: FeedbackDetailPresenter,
) {
    private val inputLayout: QvFbkDetailInputLayoutBinding = binding.layoutInput

    private var listener: InputListener? = null

    init {
        setupViews()
    }

    private fun setupViews() {
        // If reading the statistics or colours fails, the error is printed and the default text
        // colour stays; the click and touch listeners below are still registered.
        try {
            val statistics = FeedbackCoreSingleton.instance.statistics
            val gray = inputLayout.tvSend.resources.getColor(R.color.fbk_color_cccccc)
            if (statistics.themeColor != -1) {
                inputLayout.tvSend.setTextColor(createStateList(statistics.themeColor, gray))
            } else {
                val orange = inputLayout.tvSend.resources.getColor(R.color.fbk_color_FF6105)
                inputLayout.tvSend.setTextColor(createStateList(orange, gray))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        inputLayout.tvSend.setOnClickListener {
            val content = inputLayout.edtContent.text.toString()
            // Only an empty field is ignored, so text made only of spaces is still sent.
            if (content.isEmpty()) return@setOnClickListener
            if (listener?.canSend() == true) {
                dataCenter.sendFollowUp(content)
                // The field is cleared only when the listener allowed the send, so refused text
                // stays for another try.
                inputLayout.edtContent.setText("")
            }
        }
        inputLayout.edtContent.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_UP) {
                listener?.onInputTouched()
            }
            // Returning false lets the EditText still handle the touch itself, for focus, cursor
            // and keyboard.
            false
        }
    }

    private fun createStateList(enabled: Int, disabled: Int): ColorStateList {
        // The first state set that fits wins: an enabled view gets the first colour and any other
        // view gets the second.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        val colors = intArrayOf(enabled, disabled)
        return ColorStateList(states, colors)
    }

    fun setInputListener(listener: InputListener) {
        this.listener = listener
    }

    fun updateSendState() {
        val lastIssue = dataCenter.latestIssue
        // Send stays enabled unless the latest issue is both finished and sent. For example,
        // finished but not sent gives true, and finished and sent gives false.
        val enableSend = (lastIssue == null || !lastIssue.isFinished || !lastIssue.isSent)
        inputLayout.tvSend.isEnabled = enableSend
    }

    interface InputListener {
        fun onInputTouched()
        fun canSend(): Boolean
    }
}
