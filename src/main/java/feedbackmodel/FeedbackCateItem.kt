package feedbackmodel

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of the question-category list: 1 title, 2 question, 3 history entry, 4 last question.
 * FeedbackCateAct sets its text; the list adapter shows it as content.
 */
class FeedbackCateItem(private val viewType: Int) : MultiItemEntity {
    var text: String = ""
    val content: String
        get() = text
    var id: Int = 0
    var type: Int = 0

    override fun getItemType() = viewType
}
