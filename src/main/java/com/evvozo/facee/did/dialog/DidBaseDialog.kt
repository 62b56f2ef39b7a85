/*
 * Base bottom sheet for the DID dialogs: it applies the BottomSheetDialog style on create,
 * swallows any exception from show and dismiss, and gives subclasses click tracking plus the
 * DIDViewModel shared across the activity.
 */
package com.evvozo.facee.did.dialog

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evvozo.facee.did.R
import com.evvozo.facee.did.viewmodel.DIDViewModel
import com.evvozo.facee.router.UserBehaviourRouterMgr

open class DidBaseDialog(private val from: String) : BottomSheetDialogFragment() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun dismiss() {
        // Any exception from dismissing is caught and dropped, so callers can dismiss without
        // checking the fragment's state first.
        kotlin.runCatching {
            super.dismiss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        kotlin.runCatching {
            super.show(manager, tag)
        }
    }

    /**
     * Each click event carries fixed page and type values plus the constructor's from string and
     * the given popType and clickTab.
     */
    protected fun trackPopClick(popType: String, clickTab: String) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Pop_Make_Page_Click", hashMapOf(
                "page" to "cartoon",
                "type" to "aigc",
                "from" to from,
                "pop_type" to popType,
                "click_tab" to clickTab,
            )
        )
    }


    private val didViewModel: DIDViewModel by activityViewModels()
    protected fun getViewModel(): DIDViewModel {
        return didViewModel
    }
}
