/*
 * A prompt editor that wraps an EditText with a clear button and a count/limit label. A text
 * watcher caps the text at mMaxCount, forwards each accepted change to textChangeListener and
 * refreshes the label. Clicks on the field, which also fire whenever it gains focus, drop demo
 * text once and then call onEtClick. For that drop to happen, setDemoTextState must be called with
 * true after placing demo text.
 */
package com.evvozo.facee.did.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.evvozo.facee.did.R
import com.evvozo.facee.tools.ToastUtils

class PromptInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    var textChangeListener: ((String) -> Unit)? = null

    val prompt: String get() = etPrompt.text.toString()

    private var etPrompt: EditText
    private var clearView: View
    private var countView: TextView

    //  示例文字的tag
    var currentDemoText: Boolean = false
    var onEtClick: (() -> Unit)? = null

    var mMaxCount = 1600

    init {
        LayoutInflater.from(context).inflate(R.layout.view_prompt_input, this, true)

        etPrompt = findViewById(R.id.et_prompt)!!
        clearView = findViewById(R.id.iv_clear)!!
        countView = findViewById(R.id.tv_count)!!

        setupListeners()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        // Cleared before the watcher is attached, so this reset notifies no listener, and the
        // label is set directly to 0 out of the limit.
        clearPrompt()
        countView.text = "0/$mMaxCount"
        etPrompt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Overlong text, e.g. 1650 chars pasted with the 1600 limit, is cut to 1600.
                // setPrompt fires this watcher again with an accepted length, and that nested call
                // notifies the listener and refreshes the count; after that the caret is put at
                // the end.
                if ((s?.length ?: 0) > mMaxCount) {
                    setPrompt(s?.subSequence(0, mMaxCount)?.toString() ?: "")
                    Selection.setSelection(etPrompt.text, mMaxCount)
                    ToastUtils.showResToast(context, R.string.txt_prompt_length)
                } else {
                    textChangeListener?.invoke(prompt)
                    refreshCount()
                }
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }
        })
        clearView.setOnClickListener { clearPrompt() }

        // Gaining focus performs a click, so focusing by keyboard or touch also runs the click
        // handler below.
        etPrompt.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) v.performClick()
        }
        etPrompt.setOnClickListener {
            if (currentDemoText) {
                clearPrompt()
                setDemoTextState(false)
            }

            onEtClick?.invoke()
        }
    }

    private fun refreshCount() {
        val text = etPrompt.text.toString()
        val count = text.length
        val countStr = "$count/$mMaxCount"
        // The text can exceed the limit only after applyMaxCount lowers it, since the watcher does
        // not run then; e.g. 120 chars with limit 100 shows 120/100 with 120 in red.
        if (count > mMaxCount) {
            val countSpannable = SpannableString(countStr)
            countSpannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#EB4F4F")),
                countStr.indexOf(count.toString()),
                countStr.indexOf("/"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            countView.text = countSpannable
        } else {
            countView.text = countStr
        }
        clearView.isVisible = count > 0
    }

    /**
     * Only the label is updated; existing text over the new limit stays until the next edit
     * triggers truncation.
     */
    fun applyMaxCount(maxCount: Int) {
        mMaxCount = maxCount
        refreshCount()
    }

    fun clearPrompt() {
        etPrompt.setText("")
    }

    fun setPrompt(prompt: String) {
        etPrompt.setText(prompt)
    }

    fun setDemoTextState(isDemoText: Boolean) {
        currentDemoText = isDemoText
    }

    companion object {
    }
}
