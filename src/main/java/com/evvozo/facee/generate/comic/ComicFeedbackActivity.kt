/*
 * Collects a satisfaction level and free-text comment about a template, reports them to analytics,
 * then closes. `launch` passes the template id as an extra, and `onCreate` reads it before
 * `initViews` finds the views and wires the level, text and submit listeners. The chosen level
 * lives in `selectedLevel` and the text lives in `editText`. Both level taps and text edits call
 * `updateSubmitButton`, so the button's look follows whether anything is entered. `submitFeedback`
 * refuses empty input or an exact repeat of the last submission; otherwise it records, reports and
 * finishes.
 */
package com.evvozo.facee.generate.comic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import analytics.AnalyticsReporter
import com.evvozo.facee.generate.R
import com.evvozo.facee.tools.ToastHelper

class ComicFeedbackActivity : AppCompatActivity() {
    private lateinit var backButton: ImageView
    private lateinit var editText: EditText
    private lateinit var textCountView: TextView
    private lateinit var submitButton: TextView
    /**
     * These two fields hold the text and level last sent, and `submitFeedback` compares against
     * them to block an identical resubmission.
     */
    private var lastSubmittedText = ""
    private var lastSubmittedLevel: String = ""
    /**
     * Empty means no level is chosen; otherwise it holds one of the four labels set in
     * `onLevelSelected`.
     */
    private var selectedLevel: String = ""
    private var templateId: String = ""

    companion object {
        fun launch(context: Context?, templateId: String) {
            context?.startActivity(Intent(context, ComicFeedbackActivity::class.java).apply {
                putExtra("templateId", templateId)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bg_activity_comic_feedback)
        // A missing extra becomes an empty string, so the id passed to the analytics call is never
        // null.
        templateId = intent.getStringExtra("templateId") ?: ""

        initViews()
    }

    private fun submitFeedback() {
        // At least a level or some text is required, and either one alone is enough; the toast
        // says the content is empty.
        if (selectedLevel.isEmpty() && editText.text.toString().isEmpty()) {
            ToastHelper.showToast(this, "当前内容为空，无法提交")
            return
        }
        // A submission is blocked only when both text and level equal the last submitted pair;
        // changing either one lets it through.
        if (lastSubmittedText == editText.text.toString() && lastSubmittedLevel == selectedLevel) {
            ToastHelper.showToast(this, "请勿反复提交")
            return
        }
        // The sent values are stored before reporting, so the report uses exactly the pair that
        // later repeat checks compare against.
        lastSubmittedText = editText.text.toString()
        lastSubmittedLevel = selectedLevel

        ToastHelper.showToast(this, "提交成功")
        AnalyticsReporter.reportFeedbackSubmitClick(
            templateId,
            lastSubmittedLevel,
            lastSubmittedText
        )
        finish()
    }

    private lateinit var levelOneLayout: View
    private lateinit var levelTwoLayout: View
    private lateinit var levelThreeLayout: View
    private lateinit var levelFourLayout: View
    /**
     * Matches the tapped view by equality against the four stored layouts, sets its label, makes
     * it fully opaque and dims the other three to 0.2 alpha. For example, tapping `ll_level_3`
     * sets the "satisfied" label and dims levels 1, 2 and 4. A view matching none of them changes
     * nothing but still refreshes the button.
     */
    private fun onLevelSelected(view: View) {
        when (view) {
            levelOneLayout -> {
                selectedLevel = "非常不满意"
                levelOneLayout.alpha = 1f
                levelTwoLayout.alpha = 0.2f
                levelThreeLayout.alpha = 0.2f
                levelFourLayout.alpha = 0.2f
            }

            levelTwoLayout -> {
                selectedLevel = "一般"
                levelOneLayout.alpha = 0.2f
                levelTwoLayout.alpha = 1f
                levelThreeLayout.alpha = 0.2f
                levelFourLayout.alpha = 0.2f
            }

            levelThreeLayout -> {
                selectedLevel = "满意"
                levelOneLayout.alpha = 0.2f
                levelTwoLayout.alpha = 0.2f
                levelThreeLayout.alpha = 1f
                levelFourLayout.alpha = 0.2f
            }

            levelFourLayout -> {
                selectedLevel = "非常满意"
                levelOneLayout.alpha = 0.2f
                levelTwoLayout.alpha = 0.2f
                levelThreeLayout.alpha = 0.2f
                levelFourLayout.alpha = 1f
            }
        }
        updateSubmitButton()
    }

    private fun updateSubmitButton() {
        // This uses the same emptiness condition as `submitFeedback`, so the enabled background
        // appears exactly when the first check there would pass.
        if (selectedLevel.length > 0 || editText.text.length > 0) {
            submitButton.background =
                resources.getDrawable(R.drawable.bg_comic_feedback_btn_bg)
        } else {
            submitButton.background =
                resources.getDrawable(R.drawable.bg_comic_feedback_btn_bg_disable)
        }
    }

    private fun initViews() {
        // This must run after `setContentView`, because the lateinit fields used by every listener
        // are assigned only here.
        backButton = findViewById<ImageView>(R.id.iv_close)!!
        levelOneLayout = findViewById<View>(R.id.ll_level_1)!!
        levelTwoLayout = findViewById<View>(R.id.ll_level_2)!!
        levelThreeLayout = findViewById<View>(R.id.ll_level_3)!!
        levelFourLayout = findViewById<View>(R.id.ll_level_4)!!
        editText = findViewById<EditText>(R.id.edit_text)!!
        textCountView = findViewById<TextView>(R.id.tv_text_count)!!
        submitButton = findViewById<TextView>(R.id.tv_submit)!!

        backButton.setOnClickListener { finish() }
        levelOneLayout.setOnClickListener { onLevelSelected(it) }
        levelTwoLayout.setOnClickListener { onLevelSelected(it) }
        levelThreeLayout.setOnClickListener { onLevelSelected(it) }
        levelFourLayout.setOnClickListener { onLevelSelected(it) }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter shows the whole text length against 500; for example, 12 characters
                // display as "12/500". This local `count` hides the callback parameter of the same
                // name.
                val count = s?.length ?: 0
                textCountView.text = "${count}/${500}"
                // 更新按钮状态
                updateSubmitButton()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        submitButton.setOnClickListener { submitFeedback() }

    }
}
