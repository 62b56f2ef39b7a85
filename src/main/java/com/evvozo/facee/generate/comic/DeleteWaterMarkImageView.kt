package com.evvozo.facee.generate.comic

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.evvozo.facee.router.PasProxy
import com.jallarix.iap.NewUserPaymentActivity

/**
 * The "remove watermark" badge laid over a result; the screens show or hide it. A tap on it is the
 * remove-watermark entry: it opens the paywall for a user who has not paid.
 */
class DeleteWaterMarkImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        setOnClickListener {
            if (!PasProxy.getInstance().isPurchased()) {
                NewUserPaymentActivity.LAUNCHER.start(activityOf(getContext()), "去水印")
            }
        }
    }

    private fun activityOf(context: Context?): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> activityOf(context.baseContext)
        else -> null
    }
}
