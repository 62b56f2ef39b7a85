/*
 * Binds chat messages into a RecyclerView through BRVAH's multi-item adapter, which picks one of
 * three layouts by item type; convert then hands each holder to the matching bind method. Self
 * items branch on fileCount into image, file, attachment-line or plain-text bubbles. Other-side
 * items show either a coupon card or an image or HTML text, and rich items render HTML through a
 * shared image getter that refreshes the list as images arrive. Row taps and some text taps go to
 * openItemContent, which can open a file URL and also start an email. Retry taps are forwarded to
 * the listener given to setListener.
 */
package com.dordeno.moblie.component.feedback.detail

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import com.dordeno.moblie.component.feedback.R
import feedback.HtmlImageGetter
import aldelio.DensityUtils
import aldelio.TimeFormatUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.bumptech.glide.load.MultiTransformation

import java.util.regex.Pattern

/**
 * desc   : 聊天详情消息列表适配器
 */
class FeedbackDetailListAdapter(
    data: MutableList<ChatMessage?>
) : BaseMultiItemQuickAdapter<ChatMessage?, BaseViewHolder?>(data as MutableList<ChatMessage>?) {

    /**
     * Stays null until setListener is called; while null, retry clicks are ignored through the
     * safe call.
     */
    private var listener: OnItemActionListener? = null

    //富文本图片加载
    private var htmlImageGetter: HtmlImageGetter? = null

    /**
     * Type keys 0, 1 and 2 must match the values convert switches on, and the item type each
     * ChatMessage reports. The row click passes the adapter position straight to openItemContent.
     */
    init {
        addItemType(0, R.layout.qv_fbk_detail_list_item_text_me)
        addItemType(1, R.layout.qv_fbk_detail_list_item_text_other)
        addItemType(2, R.layout.qv_fbk_detail_list_item_rich_text_other)
        setOnItemClickListener { _, _, position -> openItemContent(position)}
    }

    /**
     * Callers pass item.uploadProgress as the reason code. Codes 1 to 3 get specific hints; any
     * other value, including 0, falls back to the generic end hint.
     */
    private fun getChatEndHint(completeReason: Int): String {
        return when (completeReason) {
            1 -> mContext.getString(R.string.qv_fbk_chat_end_by_user_hint)
            2 -> mContext.getString(R.string.qv_fbk_chat_end_by_customer_service_hint)
            3 -> mContext.getString(R.string.qv_fbk_chat_end_by_timeout)
            else -> mContext.getString(R.string.qv_fbk_chat_end_hint)
        }
    }

    /**
     * Both checks below run independently, so one item may open a file and also start an email. An
     * item that getItem returns as null does nothing.
     */
    private fun openItemContent(position: Int) {
        val mContentItem = getItem(position)
       if (mContentItem != null) {
           if (mContentItem.fileCount == 2 || mContentItem.fileCount == 1 || mContentItem.fileCount == 5) {
               //打开文件，查看聊天内容
               try {
                   // fileCount 2 reads the URL from fileName, while fileCount 1 and 5 read it from
                   // filePath.
                   val fileUrl = if (mContentItem.fileCount == 2) {
                       mContentItem.fileName
                   } else mContentItem.filePath
                   // Any failure, such as no activity for the URI, is printed and swallowed, so
                   // the tap simply does nothing.
                   val intent = Intent(Intent.ACTION_VIEW, Uri.parse(fileUrl))
                   mContext.startActivity(intent)
               } catch (e: Exception) {
                   e.printStackTrace()
               }
           }
           //打开邮箱
           if (mContentItem.type == 1 || mContentItem.type == 2) {

               var tempSuffix = mContentItem.content.trim()
               if (tempSuffix.contains("<p>") && tempSuffix.contains("</p>")) {
                   tempSuffix = tempSuffix.replace("<p>", "").replace("</p>", "")
               }
               // The part before '@' may hold letters, digits or CJK characters, split by single
               // dots. Only the first match is used as the recipient.
               val emailPattern = Pattern.compile("[A-Za-z0-9\\u4e00-\\u9fa5]+(\\.[A-Za-z0-9\\u4e00-\\u9fa5]+)*@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+")
               val matcher = emailPattern.matcher(tempSuffix)
               // For example, "write to 张三.li@ex-1.co now" yields "张三.li@ex-1.co". The domain
               // needs at least one dot, so "a@localhost" finds nothing and no intent is sent.
               if (matcher.find()) {
                   val email = matcher.group()
                   // The mailto selector limits the chooser to mail apps, while the send intent
                   // carries the recipient in EXTRA_EMAIL.
                   val selectorIntent = Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:"))
                   val sendIntent = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                   sendIntent.setSelector(selectorIntent)
                   try {
                       mContext.startActivity(Intent.createChooser(sendIntent, ""))
                   } catch (e: ActivityNotFoundException) {
                       e.printStackTrace()
                   }
               }
           }
        }
    }

    /**
     * An item counts as a coupon only when its content, after HTML is stripped and whitespace is
     * trimmed, equals the marker exactly, in either the ASCII or the fullwidth hash form. Any
     * extra text makes it a normal message.
     */
    private fun isCouponItem(item: ChatMessage): Boolean {
        val html = HtmlCompat.fromHtml(item.content, HtmlCompat.FROM_HTML_MODE_COMPACT).trim().toString()
        return html == "#XY_FEEDBACK_DISCOUNT#" || html == "＃XY_FEEDBACK_DISCOUNT＃"

    }

    /**
     * The status rows follow these flags: tvTime when isFailed, tvStart when isSent, tvEnd when
     * isRead and tvWait when isCancelled. Branches set visibilities explicitly because a recycled
     * holder otherwise keeps the previous item's state.
     */
    private fun bindSelfItem(helper: BaseViewHolder, item: ChatMessage) {
        //时间
        helper.setGone(R.id.tvTime, item.isFailed)
        if (item.isFailed) {
            helper.setText(
                R.id.tvTime,
                TimeFormatUtils.formatTimestamp(mContext, item.timestamp)
            )
        }

        //开始提示
        helper.setGone(R.id.tvStart, item.isSent)

        //结束提示
        helper.setGone(R.id.tvEnd, item.isRead)
        if (item.isRead) {
            helper.setText(R.id.tvEnd, getChatEndHint(item.uploadProgress))
        }

        //排队提示
        helper.setGone(R.id.tvWait, item.isCancelled)

        val layoutContent: FrameLayout = helper.getView(R.id.layoutContent)

        // Image messages. The container is not reset to WRAP_CONTENT here; it is passed to
        // loadImage together with the cover view.
        if (item.fileCount == 1 || item.fileCount == 2) {
            helper.setGone(R.id.layoutContentFile, false)
            helper.setGone(R.id.layoutContentNormal, true)
            helper.setGone(R.id.tvContentNor, false)
            helper.setGone(R.id.ivCoverNor, true)

            // State flag 1 shows both the uploading cover and the progress view; any other flag
            // hides both.
            when (item.uploadState.getStateFlag()) {
                1 -> {
                    helper.setGone(R.id.ivUploadingCoverNor, true)
                    helper.setGone(R.id.ivProgressNor, true)
                }
                else -> {
                    helper.setGone(R.id.ivUploadingCoverNor, false)
                    helper.setGone(R.id.ivProgressNor, false)
                }
            }

            val ivCover: AppCompatImageView = helper.getView(R.id.ivCoverNor)
            ImageLoadHelper.instance.loadImage(item.filePath, ivCover, layoutContent)
            // The retry button is shown when isSelected is true.
            helper.setGone(R.id.btnRetryNor, item.isSelected)
            val ivRetry: ImageView = helper.getView(R.id.btnRetryNor)
            ivRetry.setOnClickListener { listener?.onRetry(item) }
        } else if (item.fileCount == 4) { //文件
            helper.setGone(R.id.layoutContentFile, true)
            helper.setGone(R.id.layoutContentNormal, false)

            // Reset to WRAP_CONTENT so a recycled container does not keep a size set while binding
            // an earlier item.
            layoutContent.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutContent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            //进度
            when (item.uploadState.getStateFlag()) {
                // Flag 1 shows the cover and the progress view, flag 3 shows only the cover, and
                // any other flag hides both.
                1 -> {
                    helper.setGone(R.id.ivUploadingCoverFile, true)
                    helper.setGone(R.id.ivProgressFile, true)
                }
                3 -> {
                    helper.setGone(R.id.ivUploadingCoverFile, true)
                    helper.setGone(R.id.ivProgressFile, false)
                }
                else -> {
                    helper.setGone(R.id.ivUploadingCoverFile, false)
                    helper.setGone(R.id.ivProgressFile, false)
                }
            }

            val ivCover: AppCompatImageView = helper.getView(R.id.ivCoverFile)
            // CenterCrop runs before RoundedCorners, so the 4 dp radius, converted to pixels,
            // rounds the corners of the already cropped bitmap.
            Glide.with(ivCover.context).load(item.filePath)
                .apply(
                    RequestOptions.bitmapTransform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                DensityUtils.dpToPx(
                                    ivCover.context,
                                    4
                                )
                            )
                        )
                    )
                ).into(ivCover)

            helper.setGone(R.id.btnRetryFile, item.isSelected)
            val ivRetry: ImageView = helper.getView(R.id.btnRetryFile)
            ivRetry.setOnClickListener { listener?.onRetry(item) }

            // A failure here, such as a missing drawable, is printed, and the text view keeps
            // whatever background it already had.
            try {
                val drawable = mContext.resources
                    .getDrawable(R.drawable.qv_fbk_shape_bg_chat_text_me_file)!!
                val wrapDrawable = DrawableCompat.wrap(drawable)
                DrawableCompat.setTint(
                    wrapDrawable,
                    -1
                ) // 设置背景色
                helper.getView<TextView>(R.id.tvContentFile).background = wrapDrawable
            } catch (e: Exception) {
                e.printStackTrace()
            }

            //纯文件
        } else if (item.fileCount == 6 || item.fileCount == 5) {
            // fileCount 5 and 6 are shown as one text line built from errorMessage, with no cover
            // or progress views.
            helper.setGone(R.id.layoutContentFile, false)
            helper.setGone(R.id.layoutContentNormal, true)
            helper.setGone(R.id.tvContentNor, true)
            helper.setGone(R.id.ivCoverNor, false)
            helper.setGone(R.id.ivUploadingCoverNor, false)
            helper.setGone(R.id.ivProgressNor, false)
            val tvHint = helper.getView<TextView>(R.id.tvContentNor)
            tvHint.setTextColor(Color.BLACK)

            // Only the leading symbol differs between 5 and 6; the text after it always comes from
            // errorMessage.
            if (item.fileCount == 5) {
                tvHint.text = "\uD83C\uDFB5 " + item.errorMessage
            } else {
                tvHint.text = "\uD83D\uDCC3 " + item.errorMessage
            }

            // Passes layoutPosition - 1 to openItemContent. For fileCount 5 this opens filePath;
            // fileCount 6 opens nothing unless the item's type is 1 or 2.
            helper.getView<TextView>(R.id.tvContentNor).setOnClickListener {
                openItemContent(helper.layoutPosition - 1)
            }

            layoutContent.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutContent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            try {
                val drawable = mContext.resources
                    .getDrawable(R.drawable.qv_fbk_shape_bg_chat_text_me_file)!!
                val wrapDrawable = DrawableCompat.wrap(drawable)
                helper.getView<TextView>(R.id.tvContentNor).background = wrapDrawable
            } catch (e: Exception) {
                e.printStackTrace()
            }
            helper.setGone(R.id.btnRetryNor, item.isSelected)
            val ivRetry: ImageView = helper.getView(R.id.btnRetryNor)
            ivRetry.setOnClickListener { listener?.onRetry(item) }
            // Flag 1 shows the uploading cover and the progress view; any other flag hides them.
            // This overrides the hiding done at the top of this branch.
            when (item.uploadState.getStateFlag()) {
                1 -> {
                    helper.setGone(R.id.ivUploadingCoverNor, true)
                    helper.setGone(R.id.ivProgressNor, true)
                }
                else -> {
                    helper.setGone(R.id.ivUploadingCoverNor, false)
                    helper.setGone(R.id.ivProgressNor, false)
                }
            }

            //文字
        } else {
            // Plain-text bubble, used for every fileCount not handled above, including 0 and 3.
            helper.setGone(R.id.layoutContentFile, false)
            helper.setGone(R.id.layoutContentNormal, true)
            helper.setGone(R.id.tvContentNor, true)
            helper.setGone(R.id.ivCoverNor, false)
            helper.setGone(R.id.ivUploadingCoverNor, false)
            helper.setGone(R.id.ivProgressNor, false)
            helper.setText(R.id.tvContentNor, item.content)
            val textContent = helper.getView<TextView>(R.id.tvContentNor)
            helper.setText(R.id.tvContentNor, item.content)
            textContent.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.fbk_color_chat_text_me
                )
            )
            layoutContent.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutContent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            try {
                // The tint is applied only when the configured backgroundColor differs from
                // Color.WHITE; otherwise the shape keeps its own color. Errors are printed and the
                // old background stays.
                val statistics = FeedbackCoreSingleton.instance.statistics
                val drawable = mContext.resources
                    .getDrawable(R.drawable.qv_fbk_shape_bg_chat_text_me)!!
                val wrapDrawable = DrawableCompat.wrap(drawable)
                if (statistics.backgroundColor != Color.WHITE) {
                    DrawableCompat.setTint(wrapDrawable, statistics.backgroundColor)
                    helper.getView<TextView>(R.id.tvContentNor).background = wrapDrawable
                } else {
                    helper.getView<TextView>(R.id.tvContentNor).background = wrapDrawable
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Plain-text self messages never show a retry button.
            helper.setGone(R.id.btnRetryNor, false)
        }
    }

    /**
     * The same isFailed flag controls the time row here as in bindSelfItem.
     */
    private fun bindOtherItem(helper: BaseViewHolder, item: ChatMessage) {
        //时间
        helper.setGone(R.id.tvTime, item.isFailed)
        if (item.isFailed) {
            helper.setText(
                R.id.tvTime,
                TimeFormatUtils.formatTimestamp(mContext, item.timestamp)
            )
        }

        val layoutContent: FrameLayout = helper.getView(R.id.layoutContent)
        val couponLayout: ViewGroup = helper.getView(R.id.coupons_layout)

        // The coupon card and the normal content are mutually exclusive, and both visibilities are
        // set on every bind.
        if (isCouponItem(item)) {
            layoutContent.visibility = View.GONE
            couponLayout.visibility = View.VISIBLE
            val btn = helper.getView<TextView>(R.id.coupons_btn)
            // Expiry is 72 * 60 * 60 * 1000 = 259,200,000 ms after the timestamp. For example, a
            // coupon sent 80 hours ago shows the expired text on a gray background, and its click
            // listener is removed so a recycled button cannot stay active.
            if (System.currentTimeMillis() - item.timestamp > 72 * 60 * 60 * 1000) {
                btn.setText(R.string.qv_fbk_coupons_btn_expired)
                btn.setTextColor(ResourcesCompat.getColor(mContext.resources, R.color.fbk_color_white, null))
                btn.setBackgroundResource(R.drawable.qv_fbk_shape_bg_chat_coupons_gray)
                btn.setOnClickListener(null)
            } else {
                btn.setText(R.string.qv_fbk_coupons_btn_text)
                btn.setBackgroundResource(R.drawable.qv_fbk_shape_bg_chat_coupons_btn)
                // If FeedbackCoreSingleton has no host, the tap does nothing.
                btn.setOnClickListener {
                    val host = FeedbackCoreSingleton.instance.host
                    host?.startLogin(mContext)
                }
            }
        } else {
            layoutContent.visibility = View.VISIBLE
            couponLayout.visibility = View.GONE

            // fileCount 1 or 2 shows the image cover; every other value renders the content as
            // HTML text.
            if (item.fileCount == 1 || item.fileCount == 2) {
                val ivCover: ImageView = helper.getView(R.id.ivCover)
                ImageLoadHelper.instance.loadImage(item.filePath, ivCover, layoutContent)
                helper.setGone(R.id.tvContent, false)
                helper.setGone(R.id.ivCover, true)
            } else {
                layoutContent.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutContent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                // Compact mode still ends paragraphs with newlines, so trim removes the trailing
                // blank space. LinkMovementMethod makes URL spans respond to taps.
                val htmlText = HtmlCompat.fromHtml(item.content, HtmlCompat.FROM_HTML_MODE_COMPACT)
                helper.setText(R.id.tvContent, htmlText.trim())

                helper.getView<TextView>(R.id.tvContent).movementMethod = LinkMovementMethod.getInstance()

                helper.setGone(R.id.tvContent, true)
                helper.setGone(R.id.ivCover, false)
            }
            // uploadProgress again acts as the reason code for the end hint. This is set only for
            // non-coupon items.
            helper.setGone(R.id.tvEnd, item.isRead)
            if (item.isRead) {
                helper.setText(R.id.tvEnd, getChatEndHint(item.uploadProgress))
            }
        }
    }

    /**
     * The time row follows isFailed; everything else depends on the converted content being
     * non-null.
     */
    private fun bindRichTextItem(helper: BaseViewHolder, item: ChatMessage) {

        //时间
        helper.setGone(R.id.tvTime, item.isFailed)
        if (item.isFailed) {
            helper.setText(
                R.id.tvTime,
                TimeFormatUtils.formatTimestamp(mContext, item.timestamp)
            )
        }

        val cons: ConstraintLayout = helper.getView(R.id.richContainer)
        helper.setGone(R.id.richTxt, true)

        // When this returns null, only the time row is updated for this item.
        val localPath = ImageLoadHelper.instance.convertVideoTagsToImg(item.content)

        if (localPath != null) {
            // The getter is created once, bound to the container of the first rich item bound, and
            // then reused for every later rich item.
            if (htmlImageGetter == null) {
                htmlImageGetter = HtmlImageGetter(cons, RefreshCallback())
            }
            val decodedHtml = HtmlCompat.fromHtml(localPath, HtmlCompat.FROM_HTML_MODE_COMPACT,
                htmlImageGetter, null)
            // HtmlCompat.fromHtml declares Spanned, so the cast depends on the returned object
            // also being Spannable. The image spans are then changed in place.
            val spannable = decodedHtml as Spannable

            ImageLoadHelper.instance.makeImageSpansClickable(spannable)

            helper.setText(R.id.richTxt, spannable);
            helper.getView<TextView>(R.id.richTxt).movementMethod = LinkMovementMethod.getInstance()
            helper.setGone(R.id.tvEnd, item.isRead)
            if (item.isRead) {
                helper.setText(R.id.tvEnd, getChatEndHint(item.uploadProgress))
            }

            // Like the attachment line, this passes layoutPosition - 1 to openItemContent.
            helper.getView<TextView>(R.id.richTxt)
                .setOnClickListener { openItemContent(helper.layoutPosition - 1) }

        }
    }

    /**
     * Does nothing until a rich item has created the getter.
     */
    fun releaseRichText() {
        htmlImageGetter?.trimCache()
    }

    /**
     * Null items are skipped, and a view type other than 0, 1 or 2 binds nothing.
     */
    override fun convert(helper: BaseViewHolder, item: ChatMessage?) {
        item ?: return
        when (helper.itemViewType) {
            0 -> bindSelfItem(helper, item)
            1 -> bindOtherItem(helper, item)
            2 -> bindRichTextItem(helper, item)
        }
    }

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    fun setListener(listener: OnItemActionListener) {
        this.listener = listener
    }

    /**
     * Receives the message whose retry button was tapped, from the image, file and attachment
     * bubbles.
     */
    interface OnItemActionListener {
        fun onRetry(item: ChatMessage)
    }

    /**
     * htmlImageGetter callback
     */
    private inner class RefreshCallback : HtmlImageGetter.RefreshListener {
        /**
         * Each call launches its own main-thread coroutine that waits 200 ms and then rebinds the
         * whole list, so loaded images get laid out. Several calls within that window each cause a
         * separate full rebind.
         */
        @SuppressLint("NotifyDataSetChanged")
        override fun refresh() {
            CoroutineScope(Dispatchers.Main).launch {
                delay(200)
                notifyDataSetChanged()
            }
        }
    }
}
