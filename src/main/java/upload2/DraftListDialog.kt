/*
 * Shows a list of drafts in a dialog pinned to the bottom of the screen and hands the chosen draft
 * back through OnDraftSelectListener. Both the drafts and the listener come in through the
 * constructor. onCreateView inflates the layout, stretches the dialog window over the screen and
 * calls setupList. setupList builds a three-column grid, or shows an empty hint when there are no
 * drafts. Tapping any grid item reveals the send bar, and the send button passes the adapter's
 * selected item to the listener and then dismisses the dialog.
 */
package upload2

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dordeno.moblie.component.feedback.R
import com.dordeno.moblie.component.feedback.detail.upload.DraftFileInfo
import com.dordeno.moblie.component.feedback.detail.upload.UploaderFileListAdapter
import aldelio.DensityUtils

class DraftListDialog(
    private var fileInfoList: List<DraftFileInfo> = emptyList(),
    private var listener: OnDraftSelectListener? = null
) : DialogFragment() {
    /**
     * Holds the layout inflated in onCreateView; setupList finds its child views through this
     * field, so it must be set before setupList runs.
     */
    private var rootView: View? = null
    private var viewCache: HashMap<Any, Any>? = null

    interface OnDraftSelectListener {
        fun onDraftSelected(info: DraftFileInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy that FragmentManager recreates (after a rotation or a process restore) has no
        // drafts or listener, as neither is saved with the state, so it closes instead of showing.
        if (listener == null) dismissAllowingStateLoss()
        setStyle(STYLE_NO_TITLE, R.style.FbkBottomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A root view left over from an earlier onCreateView is taken off its old parent before a
        // fresh layout replaces it.
        val currentRoot = rootView
        if (currentRoot != null) {
            if (currentRoot.parent != null) {
                (currentRoot.parent as ViewGroup).removeView(currentRoot)
            }
        }
        rootView = inflater.inflate(R.layout.qv_fbk_view_draft_list, container, false)
        val window = dialog!!.window
        // The window styling and setupList run only when the window exists; with no window, the
        // layout is returned unstyled and holds no list.
        if (window != null) {
            val decorView = window.decorView
            decorView.setPadding(0, 0, 0, 0)
            // Removing the decor padding and the window background lets the layout reach the
            // screen edges.
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val attributes = window.attributes
            attributes.gravity = Gravity.BOTTOM
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The root covers the whole screen, so its click listener below works as a tap outside
            // the content and dismisses the dialog.
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = attributes
            dialog!!.setCanceledOnTouchOutside(true)
            dialog!!.setCancelable(true)
            setupList()
            rootView!!.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
        return rootView
    }

    private fun setupList() {
        val recyclerView = rootView?.findViewById<RecyclerView>(R.id.recyclerView)
        val emptyHint = rootView?.findViewById<View>(R.id.tvEmptyHint)
        // With no drafts, the hint is shown and the method returns early, so no adapter is
        // attached and the send button gets no click handler.
        if (fileInfoList.isEmpty()) {
            recyclerView?.visibility = View.GONE
            emptyHint?.visibility = View.VISIBLE
            return
        }
        recyclerView?.visibility = View.VISIBLE
        emptyHint?.visibility = View.GONE
        val adapter = UploaderFileListAdapter(fileInfoList.toMutableList())
        recyclerView?.layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        // A blank 63dp footer adds empty space after the last row; setFooterViewAsFlow(false)
        // keeps it spanning the whole row instead of taking one grid cell.
        val emptyLayout = View(context)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 63))
        emptyLayout.layoutParams = layoutParams
        recyclerView?.adapter = adapter
        adapter.setFooterViewAsFlow(false)
        adapter.addFooterView(emptyLayout)
        val footerView = rootView?.findViewById<View>(R.id.layoutSend)
        adapter.setOnItemClickListener(ItemClickListener(footerView))
        // A send tap with no selected item does nothing and leaves the dialog open.
        rootView?.findViewById<View>(R.id.btnSend)?.setOnClickListener {
            val selectedItem = adapter.selectedItem
            if (selectedItem != null) {
                listener?.onDraftSelected(selectedItem)
                dismissAllowingStateLoss()
            }
        }
        // Every cell gets 1dp on its left and its right, so neighbouring cells sit 2dp apart, and
        // each cell gets 2dp below it.
        val sideSpacing = DensityUtils.dpToPx(context, 1)
        val bottomSpacing = DensityUtils.dpToPx(context, 2)
        recyclerView?.addItemDecoration(SpacingDecoration(sideSpacing, bottomSpacing))
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Any item tap, at any position, makes the send bar visible; nothing here hides it again or
     * changes the selection.
     */
    private class ItemClickListener(private val sendLayout: View?) : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
            sendLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Applies the same left, right and bottom offsets to every item, with no top offset.
     */
    private class SpacingDecoration(
        private val sideSpacing: Int,
        private val bottomSpacing: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.right = sideSpacing
            outRect.left = sideSpacing
            outRect.bottom = bottomSpacing
        }
    }
}
