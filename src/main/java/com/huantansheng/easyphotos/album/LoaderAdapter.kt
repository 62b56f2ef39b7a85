/*
 * Shows a loading row above or below a paged list. The Paging library passes each LoadState to
 * this adapter. onCreateViewHolder inflates item_image_loader and gives each holder the adapter's
 * retry lambda. bind then shows a spinner for Loading, a retry button for Error, and neither for
 * NotLoading. A tap on any holder's retry button runs that same lambda.
 */
package com.huantansheng.easyphotos.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.huantansheng.easyphotos.R

class LoaderAdapter(
    private val retry: () -> Unit
) : LoadStateAdapter<LoaderAdapter.LoaderViewHolder>() {

    override fun onBindViewHolder(holder: LoaderViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ) = LoaderViewHolder.create(parent, retry)

    /**
     * Returns one fixed view type for every load state, so a holder made while Loading can be
     * rebound for Error or NotLoading without inflating a new one.
     */
    override fun getStateViewType(loadState: LoadState): Int = 1002

    class LoaderViewHolder(
        view: View,
        retry: () -> Unit
    ) : RecyclerView.ViewHolder(view) {

        private val loaderView = itemView.findViewById<View>(R.id.mlLoader)
        private val retryButton: Button = itemView.findViewById(R.id.btnRetry)!!
        private val progressBar: ProgressBar = itemView.findViewById(R.id.pbLoader)!!

        init {
            view.findViewById<Button>(R.id.btnRetry)!!.setOnClickListener { retry() }
        }

        fun bind(loadState: LoadState) {
            when (loadState) {
                is LoadState.Loading -> {
                    retryButton.isGone = true
                    progressBar.isVisible = true
                }

                is LoadState.Error -> {
                    retryButton.isVisible = true
                    progressBar.isGone = true
                }

                is LoadState.NotLoading -> {
                    // NotLoading hides both controls, which covers a source that has finished or
                    // gone idle after a retry.
                    retryButton.isGone = true
                    progressBar.isGone = true
                }
            }
        }

        companion object ViewHolderFactory {

            fun create(
                parent: ViewGroup, retry: () -> Unit
            ): LoaderViewHolder {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_image_loader, parent, false)
                return LoaderViewHolder(view, retry)
            }
        }
    }
}
