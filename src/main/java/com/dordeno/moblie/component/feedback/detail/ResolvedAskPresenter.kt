/*
 * Drives the panel in the chat detail layout that asks whether an issue is resolved. Its close
 * action sends an update for dataCenter's latest issue and hides the panel when that succeeds; its
 * bind-contact action opens an email dialog. Visibility is read from and written to the panel's
 * root view, and each write is reported to viewCallback. A confirmed email goes to viewCallback,
 * then dataCenter, then FeedbackSpUtils, and the saved email pre-fills the dialog the next time it
 * opens.
 */
package com.dordeno.moblie.component.feedback.detail

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dordeno.mobile.platform.httpcore.BaseResponse
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import com.dordeno.moblie.component.feedback.R
import com.dordeno.moblie.component.feedback.databinding.QvFbkActChatDetailBinding
import com.dordeno.moblie.component.feedback.databinding.QvFbkCupertinoDialogDoubleButtonBinding
import feedback.FeedbackDialog
import app.feedback2.FeedbackRepository
import aldelio.EmailUtils
import aldelio.FeedbackSpUtils
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import app.schedule.AppSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Presenter for managing the "Resolved Ask" view and related interactions.
 *
 * Handles UI initialization, visibility toggling, email submission, and issue completion logic.
 */
class ResolvedAskPresenter(
    private val binding: QvFbkActChatDetailBinding,
    val dataCenter: FeedbackDetailPresenter,
    val viewCallback: ResolvedAskCallback
) {

    /**
     * Click listeners and text colors are wired once here, while the presenter is being built, so
     * the binding must already be inflated.
     */
    init {
        initViews()
    }

    /**
     * Callback interface for view state changes and user actions.
     */
    interface ResolvedAskCallback {
        /**
         * Called on every write to isResolvedAskVisible, even when the value written equals the
         * current one.
         */
        fun onVisibilityChanged(isVisible: Boolean)
        fun onEmailSubmitted(email: String)
    }

    /**
     * Hiding uses INVISIBLE, so the panel keeps its layout space; the getter reports true only for
     * VISIBLE.
     */
    var isResolvedAskVisible: Boolean
        get() = binding.layoutAsk.root.visibility == View.VISIBLE
        set(isVisible) {
            binding.layoutAsk.root.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
            // The callback runs after the view has changed, so reading the getter inside it
            // already gives the new state.
            viewCallback.onVisibilityChanged(isVisible)
        }

    private fun initViews() {
        binding.layoutAsk.tvCloseConversation.setOnClickListener { completeIssue() }
        binding.layoutAsk.tvBindContact.setOnClickListener { showResolvedDialog() }
        
        // Apply theme color to text
        try {
            val config = FeedbackCoreSingleton.instance.statistics
            // A textColor of -1 leaves both labels with the colors set in the layout.
            if (config.textColor != -1) {
                binding.layoutAsk.tvCloseConversation.setTextColor(config.textColor)
                binding.layoutAsk.tvBindContact.setTextColor(config.textColor)
            }
        } catch (e: Exception) {
            // If reading the configuration throws, the error is printed and the labels keep their
            // layout colors.
            e.printStackTrace()
        }
    }

    /**
     * Completes the current issue and notifies the data center.
     */
    private fun completeIssue() {
        // With no latest issue, nothing is sent and the panel stays as it is.
        val issue = dataCenter.latestIssue ?: return
        // The issue's fileSize value is what the request sends as issueId.
        val issueId = issue.fileSize
        val jsonObject = JSONObject().apply {
            // Example: an issue whose isFinished is true sends issueState 4; any other issue sends
            // 3.
            put("issueState", if (issue.isFinished) 4 else 3)
            put("issueId", issueId)
            put("completeReason", "1") // Fixed reason code
        }

        // The request runs on AppSchedulers.single(), and results come back on the main thread,
        // where the issue and the views are changed.
        FeedbackRepository.updateIssue(jsonObject)
            .subscribeOn(AppSchedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(t: BaseResponse) {
                    // The issue fields, dataCenter and the panel change only when the response
                    // reports success; a response without success leaves all of them unchanged.
                    if (t.success) {
                        issue.isRead = true
                        issue.uploadProgress = 1
                        dataCenter.closeIssue()
                        // This goes through the property setter, so viewCallback also learns that
                        // the panel was hidden.
                        isResolvedAskVisible = false
                    }
                }

                override fun onError(e: Throwable) {
                    // Errors are only printed; the panel stays visible and the close action can be
                    // clicked again.
                    e.printStackTrace()
                }
            })
    }

    /**
     * Displays the dialog for binding contact and resolving the issue.
     * 
     * @param fromBack If true, the activity will finish when the dialog's cancel button is pressed.
     */
    fun showResolvedDialog(fromBack: Boolean = false) {
        // The panel's context must be an AppCompatActivity, because its supportFragmentManager
        // shows the dialog and cancel may finish it.
        val activity = binding.layoutAsk.tvCloseConversation.context as AppCompatActivity
        val dialogBinding = QvFbkCupertinoDialogDoubleButtonBinding.bind(
            LayoutInflater.from(activity).inflate(R.layout.qv_fbk_cupertino_dialog_double_button, null)
        )
        val dialog = FeedbackDialog(dialogBinding.root, true)
        
        dialogBinding.tvCancel.setOnClickListener {
            dialog.dismissAllowingStateLoss()
            // Example: showResolvedDialog(fromBack = true) makes cancel dismiss the dialog and
            // then finish the whole activity.
            if (fromBack) {
                activity.finish()
            }
        }

        dialogBinding.tvConfirm.setOnClickListener {
            // Leading and trailing spaces are trimmed; the handler stops early only when the
            // field's text is null.
            val email = dialogBinding.editEmail.text?.trim()?.toString() ?: return@setOnClickListener
            viewCallback.onEmailSubmitted(email)
            dataCenter.submitEmail(email)
            // The saved email pre-fills the field the next time this dialog is opened.
            FeedbackSpUtils.setBindEmail(activity, email)
            dialog.dismissAllowingStateLoss()
        }

        // The watcher is added before the saved email is set, so the setText below also runs it
        // and enables confirm only when that address is valid.
        dialogBinding.editEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                dialogBinding.tvConfirm.setEnabled(EmailUtils.isValidEmail(dialogBinding.editEmail.text))
            }
        })

        val email = FeedbackSpUtils.getBindEmail(activity)
        // A null or blank saved value leaves the field as it was inflated.
        if (!email.isNullOrBlank()) {
            dialogBinding.editEmail.setText(email)
        }

        // The tag is fixed, so each call shows another dialog under the same tag.
        dialog.show(activity.supportFragmentManager, "fbk_resolved_dialog")
    }
}
