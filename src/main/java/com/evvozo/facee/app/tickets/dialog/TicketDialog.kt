/*
 * Bottom sheet of purchase options. show() first shows a waiting dialog, then queries SKU details
 * through IapManager and turns each result into a Ticket, and only then shows itself. The first
 * option with a non-empty description is preselected. onSelect keeps selectedIndex and the select
 * flags in step. The purchase button opens PayDialog for the selected skuId.
 */
package com.evvozo.facee.app.tickets.dialog

import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.app.R
import com.evvozo.facee.tools.ToastHelper
import app.iap2.IapManager
import io.reactivex.disposables.Disposable
import web.AgreementLauncher
import widget.WaitingDialog

class TicketDialog(val activity: AppCompatActivity) : LoadingDialog(activity) {

    /**
     * Stays 0 when no ticket is preselected, so purchase then uses the first ticket even though no
     * row is highlighted.
     */
    private var selectedIndex: Int = 0

    private val url =
        "https://agreement.example/web/h5template/b139943c-4ad8-4650-b314-287a3a168fd6-language=zh-CN/dist/index.html"

    private val tickets = ArrayList<Ticket>()

    private val closeButton: ImageView
    private val purchaseButton: View
    private val recyclerView: RecyclerView
    private val agreementLayout: LinearLayout

    private val adapter: TicketAdapter

    init {
        setContentView(R.layout.dialog_tickets)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        closeButton = findViewById(R.id.iv_close)
        purchaseButton = findViewById(R.id.view_btn)

        recyclerView = findViewById(R.id.rv_list)
        agreementLayout = findViewById(R.id.purchaseAgreement)

        agreementLayout.setOnClickListener {
            AgreementLauncher.open(url)
        }

        closeButton.setOnClickListener {
            dismiss()
        }
        purchaseButton.setOnClickListener {
            showPurchaseConfirm()
        }
        // The adapter holds the same tickets list that show() later fills, so added items need no
        // handoff.
        adapter = TicketAdapter(context, tickets, ::onSelect)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }

    /**
     * Created lazily on first show, with the activity as owner.
     */
    private val loadingDialog by lazy {
        WaitingDialog(activity).apply {
            setCancelable(true)
        }
    }

    override fun dismiss() {
        // Disposes a query still running when the dialog closes, before the window goes away.
        disposable?.dispose()
        super.dismiss()
    }

    private var disposable: Disposable? = null
    override fun show() {
        loadingDialog.show()
        // Once a non-empty description is seen, isSelect stays true and every later ticket is
        // added unselected. For example, descriptions "", "best", "x" give flags false, true,
        // false and selectedIndex 1.
        var isSelect = false
        disposable = IapManager.querySkuDetails(
            success = {
                it.forEachIndexed { index, data ->
                    if (isSelect) {
                        tickets.add(data.toTicket(false))
                    } else {
                        isSelect = data.description.isNotEmpty()
                        if (isSelect) {
                            selectedIndex = index
                        }
                        tickets.add(data.toTicket(isSelect))
                    }
                }
                super.show()
                loadingDialog.dismiss()
            },
            fail = {
                ToastHelper.showToast(activity, "获取支付信息失败")
                loadingDialog.dismiss()
            })
    }

    private fun showPurchaseConfirm() {
        PayDialog(activity, {
            dismiss()
        }).apply {
            // Reads selectedIndex rather than the flags; both agree after preselection or
            // onSelect.
            setPayInfo(tickets[selectedIndex].skuId)
        }.show()
    }

    private fun onSelect(pos: Int) {
        selectedIndex = pos
        tickets.forEach {
            it.select = false
        }
        tickets[selectedIndex].select = true
        // Full refresh because both the previously selected row and the new one change appearance.
        adapter.notifyDataSetChanged()
    }
}
