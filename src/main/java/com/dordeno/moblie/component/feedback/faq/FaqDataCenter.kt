/*
 * Builds the two-section FAQ list for the help screen from one remote query. fetchFaqList sends
 * the language, the country and both model codes, then, on an io thread, turns the reply into two
 * FaqGroupItem headers whose children are FaqItem rows, and refills faqInfoMap with every returned
 * entry. Because there is one shared instance, the map is shared by all callers and holds the
 * result of the last successful fetch. Subscribers must switch to the main thread themselves
 * before touching views.
 */
package com.dordeno.moblie.component.feedback.faq

import io.reactivex.Single
import android.content.Context
import android.text.TextUtils
import app.feedback2.FeedbackRepository
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import com.dordeno.moblie.component.feedback.R
import com.dordeno.moblie.component.feedbackapi.model.FAQResult
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Reached only through instance, which is created once, under a lock, on first access.
 */
class FaqDataCenter private constructor() {
    companion object {
        val instance: FaqDataCenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FaqDataCenter()
        }
    }

    /**
     * Keyed by vcmConfigId and cleared before each refill, so a repeated id keeps its last entry;
     * entries whose model code matches neither group are stored here but shown nowhere.
     */
    val faqInfoMap = mutableMapOf<Int, FAQResult.FAQInfo>()

    fun fetchFaqList(ctx: Context): Single<List<MultiItemEntity>> {
        val request = JSONObject()
        val config = FeedbackCoreSingleton.instance.config
        request.put("lang", config.lang)
        request.put("country", config.country)
        // 62006 新用户教程 62007 常见问题
        request.put("modelCode", "62006,62007")

        return FeedbackRepository
            .queryFaqConfiguration(request)
            .subscribeOn(Schedulers.io())
            .map(object : Function<FAQResult, List<MultiItemEntity>> {
                override fun apply(result: FAQResult): List<MultiItemEntity> {
                    // A failed reply becomes an error signal, so the subscriber's onError runs
                    // instead of receiving a partial list.
                    if (!result.success) {
                        throw Throwable("request failed")
                    }
                    val returnList = mutableListOf<MultiItemEntity>()
                    val questionGroup = FaqGroupItem().apply {
                        title = ctx.getString(R.string.qv_faq_title_question)
                        modelCode = "62007"
                    }
                    val courseGroup = FaqGroupItem().apply {
                        title = ctx.getString(R.string.qv_faq_title_course)
                        subtitle = ctx.getString(R.string.qv_faq_title_course_subtitle)
                        modelCode = "62006"
                    }
                    // Only the two groups go into the returned list, questions first; their
                    // children stay hidden until a group is expanded, and both groups are returned
                    // even when they have no children.
                    returnList.add(questionGroup)
                    returnList.add(courseGroup)

                    faqInfoMap.clear()
                    val faqInfos = result.data
                    for (i in 0 until faqInfos.size) {
                        val info = faqInfos[i]
                        faqInfoMap[info.vcmConfigId] = info
                        FaqItem().apply {
                            title = info.configTitle
                            modelCode = info.modelCode
                            id = info.vcmConfigId
                        }.apply {
                            if (TextUtils.equals(info.modelCode, questionGroup.modelCode)) {
                                questionGroup.addSubItem(this)
                            } else if (TextUtils.equals(info.modelCode, courseGroup.modelCode)) {
                                courseGroup.addSubItem(this)
                            }
                        }
                    }

                    // Marks the first and last child for extra spacing: with three children, index
                    // 0 gets the top gap and index 2 the bottom gap, while a single child gets
                    // both.
                    if (questionGroup.hasSubItem()) {
                        questionGroup.getSubItem(0).hasTopGap = true
                        questionGroup.getSubItem(questionGroup.subItems.size - 1).hasBottomGap = true
                    }
                    if (courseGroup.hasSubItem()) {
                        courseGroup.getSubItem(0).hasTopGap = true
                        courseGroup.getSubItem(courseGroup.subItems.size - 1).hasBottomGap = true
                    }

                    return returnList
                }
            })
    }
}
