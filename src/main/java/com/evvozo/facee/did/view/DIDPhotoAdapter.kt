/*
 * A RecyclerView adapter that shows DIDPhoto items with a numbered title, an image and a selection
 * marker, and keeps one or no item selected. A tap posts a DIDPhotoSelect event on the default
 * EventBus, logs a click event, then moves the selection to the tapped row. selectPhoto lets
 * callers set or clear the selection from outside, and both paths rebind the whole list.
 */
package com.evvozo.facee.did.view

import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import app.ext.loadString
import app.ext.loadUri
import com.evvozo.facee.did.R
import com.evvozo.facee.did.db.model.DIDPhoto
import com.evvozo.facee.router.UserBehaviourRouterMgr
import com.evvozo.palette.bean.DIDPhotoSelect

class DIDPhotoAdapter : RecyclerView.Adapter<PhotoViewHolder>() {
    val photos = ArrayList<DIDPhoto>()

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val photo = photos[position]

        // Unnamed photos are titled by their 1-based position. Named ones count from the end, so
        // the last item gets getModelPhotos().size; e.g. with 5 items and 2 model photos, position
        // 3 gets 1 and position 4 gets 2.
        if (photo.name.isNullOrEmpty()) {
            holder.titleView.text = holder.titleView.context.getString(R.string.faces) + (position + 1)
        } else {
            holder.titleView.text = holder.titleView.context.getString(R.string.txt_did_model) + (position - photos.size + PhotoSelectView.getModelPhotos().size + 1)
        }

        holder.titleView.setTextColor(
            if (photo.isSelected) Color.parseColor("#2D76FF") else Color.parseColor(
                "#999999"
            )
        )

        // Photos with no uri (Uri.EMPTY) load from their path string instead.
        if (photo.uri == Uri.EMPTY) {
            holder.imageView.loadString(photo.path)
        } else {
            holder.imageView.loadUri(photo.uri)
        }

        holder.selectView.isVisible = photo.isSelected

        holder.itemView.setOnClickListener {
            EventBus.getDefault().post(
                DIDPhotoSelect(
                    photo.uri,
                    photo.path,
                    photo.width,
                    photo.height,
                    photo.isDemoImage,
                    true,
                    photo.desc,
                    photo.descVideo,
                    photo.id,
                    photo.styleName
                )
            )
            UserBehaviourRouterMgr.getInstance().onKVEvent(
                "photo_material_click", hashMapOf(
                    "page" to "cartoon",
                    "type" to "aigc",
                    "from" to PhotoSelectView.getFrom(),
                    "photo_from" to if (photo.isDemoImage) "demo" else "photo"
                )
            )
            // Marks only the tapped position as selected, then refreshes every row so the previous
            // selection loses its marker and its blue title colour.
            photos.forEachIndexed { index, did ->
                did.isSelected = index == position
            }
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_did_photo, parent, false)
        return PhotoViewHolder(view)
    }

    override fun getItemCount(): Int = photos.size

    fun setPhotos(list: List<DIDPhoto>) {
        photos.clear()
        photos.addAll(list)
        notifyDataSetChanged()
    }


    /**
     * A null argument clears all selection; an index outside the list also leaves nothing
     * selected.
     */
    fun selectPhoto(selectPos: Int?) {
        if (selectPos == null) {
            photos.forEach {
                it.isSelected = false
            }
        } else {
            photos.forEachIndexed { index, did ->
                did.isSelected = index == selectPos
            }
        }
        notifyDataSetChanged()
    }
}
