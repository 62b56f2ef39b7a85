/*
 * Builds the footer row of a paged photo list: while a page loads it shows a progress bar, after a
 * failed load it shows a retry button, and when loading settles it hides both. The adapter creates
 * each holder through the companion factory and passes in the retry callback it was given, so
 * binding only has to switch visibility for each Paging load-state change.
 */
package com.huantansheng.easyphotos.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.huantansheng.easyphotos.R

class RetryLoadStateAdapter(
    private val retry: () -> Unit,
) : LoadStateAdapter<RetryLoadStateAdapter.LoadStateViewHolder>() {

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        holder.showLoadState(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder {
        // The incoming state is ignored here, because onBindViewHolder sets the visible views
        // afterwards.
        return LoadStateViewHolder.create(parent, retry)
    }

    class LoadStateViewHolder(
        view: View,
        retry: () -> Unit,
    ) : RecyclerView.ViewHolder(view) {

        private val loaderView: View = view.findViewById(R.id.mlLoader)
        private val retryButton: Button = view.findViewById(R.id.btnRetry)
        private val progressBar: ProgressBar = view.findViewById(R.id.pbLoader)


        init {
            view.findViewById<Button>(R.id.btnRetry).setOnClickListener { retry() }
        }

        /**
         * Each of the three LoadState kinds sets both views, so a recycled holder never keeps
         * stale visibility.
         */
        fun showLoadState(loadState: LoadState) {
            when (loadState) {
                is LoadState.Loading -> {
                    retryButton.isVisible = false; progressBar.isVisible = true
                }

                is LoadState.Error -> {
                    retryButton.isVisible = true; progressBar.isVisible = false
                }

                is LoadState.NotLoading -> {
                    retryButton.isVisible = false; progressBar.isVisible = false
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup, retry: () -> Unit): LoadStateViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_image_loader, parent, false)
                return LoadStateViewHolder(view, retry)
            }
        }
    }

    /**
     * Every state maps to the same view type, so a holder created for Loading is reused when the
     * state turns to Error.
     */
    override fun getStateViewType(loadState: LoadState): Int {
        return 1002
    }
}
