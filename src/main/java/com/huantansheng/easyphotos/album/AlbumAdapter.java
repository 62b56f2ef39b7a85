/*
 * Cursor-backed list adapter for photo albums. Position 0 always shows a built-in camera entry
 * made in code, and every other position reads an Album from the cursor row. onBindItem loads the
 * cover with Glide, sets the name, and styles the row as selected or not by comparing the row with
 * selectedPosition. Its click handler sends the album to the registered listener, and for rows
 * other than 0 it moves the selection and redraws the list. Because selectedPosition starts at 0
 * and clicks on row 0 never change it, the camera row is the selected one until another row is
 * clicked.
 */
package com.huantansheng.easyphotos.album;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.huantansheng.easyphotos.R$color;
import com.huantansheng.easyphotos.R$id;
import com.huantansheng.easyphotos.R$mipmap;
import com.huantansheng.easyphotos.ui.adapter.AlbumScaleLayout;

public class AlbumAdapter extends BaseCursorAdapter
{
    private OnAlbumClickListener albumClickListener;
    private int selectedPosition = 0;

    public interface OnAlbumClickListener
    {
        /**
         *  回调 Callback.
         *
         * @param album 被点击 clicked album
         */
        void onAlbumClick(Album album);
    }

    private Album createCameraAlbum()
    {
        return new Album("123456780", Uri.parse(""), "Camera", 0);
    }

    private void handleItemClick(Album album, int position, View view)
    {
        OnAlbumClickListener listener = albumClickListener;
        // With no listener registered a click does nothing at all, so the highlighted row does not
        // change either.
        if (listener == null) return;
        listener.onAlbumClick(album);
        // Row 0 is never made the selection, so clicking the camera entry keeps the current
        // highlight; any other row becomes selected, and the whole list rebinds to move the
        // highlight.
        if (position != 0) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onBindItem(final int position, CommonHolder holder, Cursor cursor)
    {
        FrameLayout mask=holder.getView(R$id.fl_mask);
        AlbumScaleLayout albumCoverLayout = holder.getView(R$id.iv_album_cover_layout);
        final Album album;
        // Row 0 ignores the cursor and builds a camera album with a drawable cover, so albums from
        // the cursor appear only from row 1 onward.
        if (position == 0) {
            album = createCameraAlbum();
            Glide.with(context).load(context.getResources().getDrawable(R$mipmap.icon_gallery_camera)).g().apply(new RequestOptions().n(R$color.easy_photos_fg_primary_dark).l()).into((ImageView) holder.getView(R$id.iv_album_cover));
        } else {
            album = Album.fromCursor(cursor);
            Glide.with(context).load(album.uri).apply(new RequestOptions().n(R$color.easy_photos_fg_primary_dark).l()).into((ImageView) holder.getView(R$id.iv_album_cover));
        }
        holder.setText(R$id.tv_album_name, album.getDisplayName(context));
        TextView tvAlbumName = holder.getView(R$id.tv_album_name);
        // The selected row gets white text, a hidden mask and a selected cover layout; all other
        // rows get gray text, a visible mask and an unselected cover.
        if(selectedPosition==position) {
            tvAlbumName.setTextColor(context.getResources().getColor(R$color.white_easy_photos));
            mask.setVisibility(View.GONE);
            albumCoverLayout.setSelected(true);
        }else {
            tvAlbumName.setTextColor(context.getResources().getColor(R$color.exo_gray_ripple));
            mask.setVisibility(View.VISIBLE);
            albumCoverLayout.setSelected(false);
        }

        // The camera row always shows white text and no mask, overriding the branch above, but its
        // cover layout still follows the selection test.
        if(position==0){
            tvAlbumName.setTextColor(context.getResources().getColor(R$color.white_easy_photos));
            mask.setVisibility(View.GONE);
        }
        // The lambda captures this bind's album and position, so a click reports the row as it was
        // when last bound.
        holder.itemView.setOnClickListener(view -> handleItemClick(album, position, view));
    }
}
