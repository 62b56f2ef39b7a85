/*
 * Shows a non-cancelable bottom sheet that prices a text-driven purchase and reports its outcome.
 * show packs the language, text count, CollectData and pro flag into arguments, which onCreate
 * reads back before updateUi fills the views. getSkuId turns the text count into a pack count, SKU
 * id and totalCount. The generate button runs consumePurchase, whose callback hands the result to
 * onPayResult before dismissing.
 */
package com.evvozo.facee.did.pay

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evvozo.facee.did.DigitalHumanConfig
import com.evvozo.facee.did.R
import com.evvozo.facee.did.bean.CollectData
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.router.UserBehaviourRouterMgr
import h5.H5Navigator

class DIDPayDialog : BottomSheetDialogFragment() {

    /**
     * Receives the purchase result, totalCount and SKU id, or null, -1 and an empty string when
     * the sheet is closed.
     */
    private var onPayResult: ((Boolean?, Int, String) -> Unit)? = null

    private var collectData: CollectData? = null

    private var language: String = ""
    private var textCount: Int = 0
    private var isPro: Boolean = false
    /**
     * Written as a side effect of getSkuId, so it holds the pack total only after that has run;
     * updateUi triggers it through getSkuPrice and logEvent.
     */
    private var totalCount = 0

    private var discountView: View? = null
    private var closeView: View? = null
    private var skuContentView: View? = null
    private var skuLineView: View? = null
    private var skuTitleView: TextView? = null
    private var totalView: TextView? = null
    private var priceListView: TextView? = null
    private var generateView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        language = arguments?.getString("language") ?: ""
        collectData = arguments?.getSerializable("collect_data") as? CollectData
        isPro = arguments?.getBoolean("is_pro") ?: false
        textCount = arguments?.getInt("text_count") ?: 0
        // With cancel disabled, only the close icon and the purchase callback dismiss the sheet,
        // and both report through onPayResult.
        setCancelable(false)
    }

    /**
     * Each call recomputes the SKU for paidPackage, which also refreshes totalCount; word_count
     * falls back to 0 when collectData or its text is null.
     */
    private fun logEvent(name: String) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            name,
            hashMapOf(
                "page" to "cartoon",
                "type" to "aigc",
                "language" to collectData?.lang,
                "voices" to collectData?.voiceId,
                "styles" to collectData?.voiceStyle,
                "word" to collectData?.text,
                "word_count" to (collectData?.text?.length ?: 0).toString(),
                "entrance" to "aigc",
                "paidPackage" to getSkuId(),
                "from" to "我的作品"
            )
        )
    }

    private fun getSkuPrice(): String {
        val skuDetailList = PasProxy.getInstance().skuDetailList
        val skuId = getSkuId()
        // Returns an empty string when PasProxy has no detail for the computed SKU, leaving the
        // total label with no price.
        return skuDetailList.firstOrNull { it.id == skuId }?.getPrice() ?: ""
    }

    // Picks the smallest pack count covering textCount and stores the resulting total in totalCount
    private fun getSkuId(): String {
        // Any language string containing en in either case selects the price settings; others use
        // the bonus settings, each split by isPro.
        val isEN = language.contains("en", true)
        val textPrePack = if (isEN) {
            if (isPro) {
                DigitalHumanConfig.getProPrice()
            } else {
                DigitalHumanConfig.getNonProPrice()
            }
        } else {
            if (isPro) {
                DigitalHumanConfig.getProBonus()
            } else {
                DigitalHumanConfig.getNonProBonus()
            }
        }
        // Ceiling division: with textCount 250 and 100 per pack, 249 / 100 + 1 gives 3 packs,
        // totalCount 300 and SKU faceeconsumable3; textCount 0 or 1 gives 1 pack because -1 / 100
        // truncates to 0.
        val pack = (textCount - 1) / textPrePack + 1
        totalCount = textPrePack * pack
        return if (pack == 1) "facee_consumable1" else "faceeconsumable$pack"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_did_pay, container, false)
        discountView = view.findViewById(R.id.tv_discount_for_pro)
        closeView = view.findViewById(R.id.iv_close)
        skuContentView = view.findViewById(R.id.view_sku_content)
        skuLineView = view.findViewById(R.id.view_sku_line)
        skuTitleView = view.findViewById(R.id.tv_sku_title)
        totalView = view.findViewById(R.id.tv_total)
        priceListView = view.findViewById(R.id.tv_price_list)
        generateView = view.findViewById(R.id.tv_generate)
        updateUi()
        return view
    }

    private fun updateUi() {
        if (isPro) {
            discountView?.visibility = View.VISIBLE
            skuContentView?.background = resources.getDrawable(R.drawable.ic_did_sku_bg_pro)
            skuLineView?.background = resources.getDrawable(R.drawable.ic_did_sku_bg_line_pro)
        } else {
            discountView?.visibility = View.GONE
            skuContentView?.background = resources.getDrawable(R.drawable.ic_did_sku_bg)
            skuLineView?.background = resources.getDrawable(R.drawable.ic_did_sku_bg_line)

        }
        closeView?.setOnClickListener {
            onCloseClick(it)
        }

        // Replaces the literal %s in the string resource with the count instead of formatting it.
        skuTitleView?.text =
            getString(R.string.txt_you_have_print).replace("%s", textCount.toString())

        totalView?.text = getString(R.string.txt_totally) + " " + getSkuPrice()

        priceListView?.let { it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG }
        priceListView?.setOnClickListener {
            onPriceListClick(it)
        }
        // Disables the button for a second after each click to block repeated purchases
        generateView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                generateView?.run {
                    isClickable = false
                    logEvent("subscribe_page_click")
                    consumePurchase()
                    postDelayed(object : Runnable {
                        override fun run() {
                            isClickable = true
                        }
                    }, 1000)
                }
            }
        })
        logEvent("subscribe_page_show")
    }

    private fun onCloseClick(view: View) {
        logEvent("subscribe_page_closed_click")
        // A null result and a -1 count tell the caller the sheet was closed without a purchase.
        onPayResult?.invoke(null, -1, "")
        dismiss()
    }

    private fun onPriceListClick(view: View) {
        H5Navigator.openInternalPage(DigitalHumanConfig.getTemplateUrl())
    }

    private fun consumePurchase() {
        // Returns early when the fragment has no context, since requireContext would otherwise
        // throw.
        if (context == null) return
        val pasProxy = PasProxy.getInstance()
        val context = requireContext()
        pasProxy.consumePurchase(context, getSkuId()) {
            if (it) {
                logEvent("subscribe_page_success")
            }
            // Reports the result before dismissing, whether the purchase succeeded or not; only
            // success gets its own event.
            onPayResult?.invoke(it, totalCount, getSkuId())
            dismiss()
        }
    }

    override fun dismiss() {
        try {
            // Anything thrown by super.dismiss is swallowed, so the close button and purchase
            // callback can call this without checking the fragment's state.
            super.dismiss()
        } catch (e: Throwable) {
        }
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            language: String,
            textCount: Int,
            collectData: CollectData,
            isPro: Boolean,
            onPayResult: (Boolean?, Int, String) -> Unit
        ) {
            val dialog = DIDPayDialog()
            dialog.arguments = Bundle().apply {
                putString("language", language)
                putInt("text_count", textCount)
                putSerializable("collect_data", collectData)
                putBoolean("is_pro", isPro)
            }
            dialog.onPayResult = onPayResult
            try {
                // If show throws, the error is dropped and onPayResult is never called.
                dialog.show(fragmentManager, "DID_PAY_DIALOG")
            } catch (e: Throwable) {
            }
        }
    }
}
