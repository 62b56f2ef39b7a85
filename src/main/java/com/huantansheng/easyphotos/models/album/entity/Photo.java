package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import app.gallery.GalleryItem;

/**
 * One picture of the device's media store (or a demo picture), shown in the album grid and handed
 * on to the generate screens. Also the row of the recentPhoto table (UserDatabase_Impl), keyed by
 * path; uri and selected are not stored.
 */
@Entity(tableName = "recentPhoto")
public class Photo implements Parcelable, GalleryItem {

    @ColumnInfo(name = "name")
    @NonNull
    public String name;

    @Ignore
    public Uri uri;

    @PrimaryKey
    @ColumnInfo(name = "path")
    @NonNull
    public String path;

    @ColumnInfo(name = "time")
    public long time;

    @ColumnInfo(name = "width")
    public int width;

    @ColumnInfo(name = "height")
    public int height;

    @ColumnInfo(name = "size")
    public long size;

    @ColumnInfo(name = "duration")
    public long duration;

    @ColumnInfo(name = "type")
    @NonNull
    public String type;

    @ColumnInfo(name = "dbUpdateTime")
    public long dbUpdateTime;

    /** Demo pictures are marked selected; they are not saved to the recent list. */
    @Ignore
    public boolean selected;

    public Photo(@NonNull String name, @NonNull String path, long time, int width, int height,
                 long size, long duration, @NonNull String type) {
        this.name = name;
        this.path = path;
        this.time = time;
        this.width = width;
        this.height = height;
        this.size = size;
        this.duration = duration;
        this.type = type;
    }

    @Ignore
    public Photo(@NonNull String name, Uri uri, @NonNull String path, long time, int width, int height,
                 long size, long duration, @NonNull String type) {
        this(name, path, time, width, height, size, duration, type);
        this.uri = uri;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Width over height, e.g. 1080 x 1440 gives 0.75. */
    public float getRatio() {
        return width * 1f / height;
    }

    /** Grid cell of the album lists: the same view type as the camera cell (10085). */
    @Override
    public int getViewType() {
        return 10085;
    }

    /** What the grid cell loads: the content uri, or the file path of a stored row (no uri). */
    @Override
    public Object getIcon() {
        return uri != null ? uri : path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Photo)) return false;
        return path.equalsIgnoreCase(((Photo) o).path);
    }

    @Override
    public int hashCode() {
        return path.toLowerCase().hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "Photo{name='" + name + "', uri=" + uri + ", path='" + path + "', time=" + time
                + ", width=" + width + ", height=" + height + ", size=" + size + ", type='" + type + "'}";
    }

    protected Photo(Parcel in) {
        name = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        time = in.readLong();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        duration = in.readLong();
        type = in.readString();
        dbUpdateTime = in.readLong();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeLong(time);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(type);
        dest.writeLong(dbUpdateTime);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
