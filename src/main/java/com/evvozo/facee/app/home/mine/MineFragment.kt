/*
 * Shows the user's saved DID works from the local database in a two-column staggered grid, or an
 * empty-state panel when there are none, and routes each card's delete, remake and share actions.
 * The list is reloaded from the DAO when the view is created, on every resume, on each emission of
 * DidManager.queryResultLive and after a delete. Emissions of retryResultLive start polling for
 * the retried job and open the loading screen. Behaviour events carry the shared fromPage value.
 */
package com.evvozo.facee.app.home.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.app.R
import com.evvozo.facee.did.DidManager
import com.evvozo.facee.did.db.DatabaseProvider
import com.evvozo.facee.did.db.model.DIDEntity
import com.evvozo.facee.did.db.model.postKeyEvent
import com.evvozo.facee.did.ui.DIDLoadingActivity
import com.evvozo.facee.generate.comic.share.CommonShareActivity
import com.evvozo.facee.router.UserBehaviourRouterMgr
import com.evvozo.facee.tools.widget.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import statusbar.StatusBarHelper

class MineFragment : Fragment() {
    private var adapter: MineWorksAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so it happens once per fragment instance rather than each time the
        // view is recreated.
        DidManager.resumePendingPolls()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onDestroyView() {
        DidManager.queryResultLive.removeObservers(this)
        DidManager.retryResultLive.removeObservers(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Passes needEvent as true, so Mine_Page_Show is logged on every resume, while the load
        // started from onViewCreated logs nothing.
        refreshList(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        refreshList(false)
        observeData()
    }

    private fun initViews() {
        // The spacer is sized to the status bar height plus the home title bar height, so the list
        // content starts below both.
        val space: Space = requireView().findViewById<Space>(R.id.spacer)!!
        val lp = space.layoutParams as ConstraintLayout.LayoutParams
        lp.height =
            StatusBarHelper.instance.getStatusBarHeight(
                context
            ) + resources.getDimensionPixelSize(R.dimen.home_title_bar_height)
        space.layoutParams = lp
        val rv: RecyclerView = requireView().findViewById<RecyclerView>(R.id.rv_did)!!
        rv.layoutManager = androidx.recyclerview.widget.StaggeredGridLayoutManager(
            2,
            RecyclerView.VERTICAL
        )
        // The adapter is kept in a field so refreshList can push new entities into it; until
        // initViews runs it is null, which is why refreshList uses a safe call.
        adapter = MineWorksAdapter(::onDelete, ::onRemake, ::onShare)
        rv.adapter = adapter

        requireView().findViewById<View>(R.id.tv_create)?.setOnClickListener {
            trackClick("create")
            DidManager.openDidActivity(requireActivity(), null, "Mine")
        }
    }

    private fun observeData() {
        DidManager.queryResultLive.observe(viewLifecycleOwner) {
            refreshList(false)
        }

        DidManager.retryResultLive.observe(viewLifecycleOwner) {
            it ?: return@observe
            DidManager.resetRetryResult()
            // A missing businessId becomes an empty string; polling is started only for a
            // non-empty id, but the loading screen opens either way with that extra.
            val businessId = it.data?.businessId ?: ""
            if (businessId.isNotEmpty()) {
                DidManager.pollDidResult(businessId)
            }
            val intent = Intent(context, DIDLoadingActivity::class.java)
            intent.putExtra("businessId", businessId)
            startActivity(intent)
        }
    }

    private fun onDelete(entity: DIDEntity) {
        trackClick("delete")
        MessageDialog(
            requireActivity(),
            "",
            getString(R.string.txt_did_delete_tip),
            getString(R.string.txt_did_delete_sure),
            getString(R.string.txt_cancel),
            {
                entity.postKeyEvent("Pop_Template_Detele_Click") {
                    it.put("from", fromPage)
                    it.put("result", "true")
                    it.put("click_tab", "sure")
                }
                // The delete runs on the IO dispatcher; refreshList launches its own coroutine in
                // lifecycleScope, so the view updates after the reload still happen on the main
                // thread.
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        DatabaseProvider.getEventDao().delete(entity)
                        refreshList(false)
                    }
                }
            },
            {
                entity.postKeyEvent("Pop_Template_Detele_Click") {
                    it.put("from", fromPage)
                    it.put("result", "true")
                    it.put("click_tab", "abandon")
                }
            }).show()

        // Logged as soon as the dialog is shown, independent of which button the user later picks.
        entity.postKeyEvent("Pop_Template_Detele_Show") {
            it.put("from", fromPage)
            it.put("result", "true")
        }
    }

    private fun onRemake(entity: DIDEntity) {
        // Each known error code picks its own message and everything else falls back to the
        // generic tip; for example, 10902017 shows the format-error text and its OK button opens
        // the editor, while an unlisted code shows the generic tip and its OK button retries the
        // entity unchanged.
        val msg = when (entity.errorCode) {
            10902016 -> {
                getString(com.evvozo.facee.did.R.string.txt_did_make_fail_face_error)
            }

            10902017 -> {
                getString(com.evvozo.facee.did.R.string.txt_did_make_fail_format_error)
            }

            10902018 -> {
                getString(com.evvozo.facee.did.R.string.txt_did_make_fail_img_error)
            }

            10902019 -> {
                getString(com.evvozo.facee.did.R.string.txt_did_make_fail_language_error)
            }

            else -> {
                getString(com.evvozo.facee.did.R.string.txt_did_make_fail_tip)
            }
        }
        MessageDialog(
            activity,
            getString(com.evvozo.facee.did.R.string.txt_did_make_failed),
            msg,
            getString(com.evvozo.facee.did.R.string.txt_ok),
            "",
            {
                // Input errors send the user back to the editor, anything else is retried as is
                when (entity.errorCode) {
                    10902016, 10902017, 10902018, 10902019 -> {
                        openEntityEditor(entity)
                    }

                    else -> {
                        editEntity(entity)
                    }
                }
            }).show()
    }

    private fun onShare(entity: DIDEntity) {
        trackClick("template")
        entity.postKeyEvent("edit_page_show") {
            it.put("from", "Mine2")
        }
        // Sets the origin on DidManager's shared field before the share screen is launched.
        DidManager.from = "Mine2"
        CommonShareActivity.launch(
            requireContext(),
            entity.oriFileUrl,
            entity.fileUrl,
            false,
            null,
            entity.businessId,
            false
        )
    }

    private fun trackClick(key: String) {
        UserBehaviourRouterMgr.instance.onKVEvent("Mine_Page_Click", hashMapOf(
            "click_tab" to key,
            "from" to fromPage,
        ))
    }

    companion object{
        /**
         * Companion property, so one value is shared by every instance and can be set from
         * outside; it defaults to "home" and is attached to every page event here.
         */
        var fromPage = "home"
    }
    internal fun refreshList(needEvent: Boolean) {
        // launchWhenResumed holds the body until the lifecycle is resumed, so loads requested from
        // onViewCreated or from the delete path wait for the fragment to be visible.
        lifecycleScope.launchWhenResumed {
            val entities = withContext(Dispatchers.IO) { DatabaseProvider.getEventDao().getAll() }
            // An empty result only swaps visibility and leaves the adapter's previous entities in
            // place; a non-empty one shows the grid and replaces the adapter data.
            if (entities.isEmpty()) {
                requireView().findViewById<View>(R.id.rv_did)!!.visibility = View.GONE
                requireView().findViewById<View>(R.id.ll_empty)!!.visibility = View.VISIBLE
            } else {
                requireView().findViewById<View>(R.id.rv_did)!!.visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.ll_empty)!!.visibility = View.GONE
                adapter?.setEntities(entities)
            }
            if (needEvent) {
                UserBehaviourRouterMgr.instance.onKVEvent("Mine_Page_Show", hashMapOf(
                    "status" to if(entities.isEmpty()) "empty" else "full",
                    "from" to fromPage
                ))
            }
        }
    }

    /**
     * Tags the entity with "Mine" as its origin and hands it to DidManager.retryEntity unchanged.
     */
    private fun editEntity(entity: DIDEntity) {
        entity.from = "Mine"
        DidManager.retryEntity(entity)
    }

    /**
     * Used for the four input-error codes, so the user can change the input in the DID screen
     * before making it again.
     */
    private fun openEntityEditor(entity: DIDEntity) {
        entity.from = "Mine"
        DidManager.openDidActivity(requireActivity(), entity)
    }
}
