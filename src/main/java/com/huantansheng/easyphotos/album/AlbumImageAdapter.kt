/*
 * Shows paged Photo items as image rows, loading each photo's uri with Glide and passing taps to
 * an optional listener. onCreateViewHolder inflates rows through ImageViewHolder.create.
 * onBindViewHolder then loads the image and installs a click handler that briefly disables the
 * row.
 */
package com.huantansheng.easyphotos.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.R
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvozo.facee.router.AppRouterMgr

class AlbumImageAdapter : PagingDataAdapter<Photo, RecyclerView.ViewHolder>(REPO_COMPARATOR) {
    /**
     * Assigned by the caller; while null, taps still disable and re-enable the row but nobody is
     * notified.
     */
    var listener: OnPhotoClickListener? = null

    companion object {
        // Items are never reported as equal, so every submitted page rebinds all rows
        private val REPO_COMPARATOR = object : DiffUtil.ItemCallback<Photo>() {
            // Since this is never true, DiffUtil never goes on to call areContentsTheSame below.
            override fun areItemsTheSame(oldItem: Photo, newItem: Photo): Boolean =
                false


            override fun areContentsTheSame(oldItem: Photo, newItem: Photo): Boolean =
                false
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ImageViewHolder)?.bind(getItem(position))

        holder.itemView.apply {
            // Ignore further taps for 500 ms after a click
            setOnClickListener {
                // Here this is the item view from apply, so the whole row stops taking clicks
                // until the delayed task below restores it.
                this.isClickable = false
                // position is read from the holder when the tap happens, and the item is looked up
                // only then.
                val pos = holder.bindingAdapterPosition
                // NO_POSITION means the holder no longer maps to an adapter item; the listener is
                // skipped, but clickability is still restored after 500 ms.
                if (pos != RecyclerView.NO_POSITION) {
                    listener?.onPhotoClick(getItem(pos))
                }
                this.postDelayed({
                    this.isClickable = true
                }, 500)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageViewHolder.create(parent)
    }


    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.iv_photo)


        fun bind(item: Photo?) {
            // The image is loaded with the context from AppRouterMgr, not the view's; when that is
            // null, nothing is loaded into imageView.
            val context = AppRouterMgr.get().getContext()
            if (context != null) {
                Glide.with(context).load(item?.uri).into(imageView)
            }
        }

        companion object {
            fun create(parent: ViewGroup): ImageViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView attaches the row itself, while parent
                // still supplies the layout params.
                val view = inflater.inflate(R.layout.item_image_view, parent, false)
                return ImageViewHolder(view)
            }
        }
    }

    /**
     * A fun interface, so callers can assign a lambda; item may be null, as onBindViewHolder
     * passes getItem's result unchecked.
     */
    fun interface OnPhotoClickListener {
        fun onPhotoClick(item: Photo?)
    }
}
