/*
 * Lists TemplateInfo items, binding each through a TemplateViewHolder with the fragment and group
 * code, and while attached to a window refreshes every row whenever the shared SelectPublishState
 * subject emits. Holders get the same SelectPublishState, and the subscription is rebuilt on each
 * attach and disposed on detach.
 */
package com.evvozo.facee.generate.comic

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.palette.bean.TemplateInfo
import io.reactivex.disposables.Disposable
import app.rx.NoOpObserver

/**
 * Built only through the protected constructor, with the Context it creates the view in.
 */
@SuppressLint("ViewConstructor")
internal class TemplateRecyclerView protected constructor(context: Context) : RecyclerView(context) {

    private var templates = ArrayList<TemplateInfo>()

    private var disposable: Disposable? = null

    /**
     * fragment and selectPublish are lateinit: binding or creating a holder before they are set
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var fragment: Fragment
    private var groupCode: String? = null
    private lateinit var selectPublish: SelectPublishState

    /**
     * Acts on whichever adapter is currently set, and does nothing when none is.
     */
    private fun notifyAdapterChanged() {
        adapter?.notifyDataSetChanged()
    }

    private val templateAdapter: Adapter<TemplateViewHolder>
        get() = object : Adapter<TemplateViewHolder>() {
            override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
                // Positions past the list are skipped rather than throwing; a null groupCode binds
                // as an empty string.
                val template = templates.getOrNull(position) ?: return
                holder.bindTemplate(fragment, template, groupCode ?: "", position)
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
                return TemplateViewHolder(parent, selectPublish)
            }

            override fun getItemCount() = templates.size
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Disposes any earlier subscription first so repeated attaches don't leave several
        // listeners refreshing the list.
        disposable?.dispose()
        // selectPublish is lateinit; attaching before it is assigned subscribes to nothing.
        if (!::selectPublish.isInitialized) return
        selectPublish.subject
            .b(object : NoOpObserver<SelectPublishState>() {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(t: SelectPublishState) {
                    notifyAdapterChanged()
                }
            })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposable?.dispose()
    }

}
