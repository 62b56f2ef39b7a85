/*
 * Renders the Paging load state as an extra list row. The row shows a progress bar while loading,
 * a retry button after an error, and neither once loading stops. The adapter inflates
 * item_image_loader through the holder's factory. It binds by passing each new state to showState
 * and forwards button taps to the retry lambda given at construction.
 */
package com.huantansheng.easyphotos.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.huantansheng.easyphotos.R

class LoaderStateAdapter(private val retry: () -> Unit) :
    LoadStateAdapter<LoaderStateAdapter.LoaderViewHolder>() {

    class LoaderViewHolder(view: View, retry: () -> Unit) :
        RecyclerView.ViewHolder(view) {

        private val loaderView: View = view.findViewById(R.id.mlLoader)
        private val retryButton: Button = view.findViewById(R.id.btnRetry)
        private val progressBar: ProgressBar = view.findViewById(R.id.pbLoader)

        init {
            // The listener is attached once per holder, so rebinding on later state changes does
            // not stack extra listeners.
            view.findViewById<Button>(R.id.btnRetry).setOnClickListener { retry() }
        }

        fun showState(loadState: LoadState) {
            when (loadState) {
                is LoadState.Loading -> {
                    retryButton.visibility = View.GONE
                    progressBar.visibility = View.VISIBLE
                }

                is LoadState.Error -> {
                    retryButton.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                }

                is LoadState.NotLoading -> {
                    // Hides both views, leaving an empty row.
                    retryButton.visibility = View.GONE
                    progressBar.visibility = View.GONE
                }
            }
        }

        companion object ViewHolderFactory {
            fun create(parent: ViewGroup, retry: () -> Unit): LoaderViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_image_loader, parent, false)
                return LoaderViewHolder(view, retry)
            }
        }
    }


    override fun onBindViewHolder(holder: LoaderViewHolder, loadState: LoadState) {
        holder.showState(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoaderViewHolder {
        return LoaderViewHolder.create(parent, retry)
    }

    /**
     * Every state returns the same view type, so one holder layout serves Loading and Error alike
     * and RecyclerView can reuse it across state changes.
     */
    override fun getStateViewType(loadState: LoadState): Int {
        return 1002
    }
}
