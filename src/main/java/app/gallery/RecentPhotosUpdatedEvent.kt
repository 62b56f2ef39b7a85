/*
 * Event that carries a list of photos and is compared by value. Two events are equal exactly when
 * their photo lists are equal. hashCode follows the list, so equal events hash alike.
 */
package app.gallery

import com.huantansheng.easyphotos.models.album.entity.Photo

class RecentPhotosUpdatedEvent(val photos: List<Photo>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecentPhotosUpdatedEvent) return false

        // List equality compares the elements one by one, in order.
        if (photos != other.photos) return false

        return true
    }

    override fun hashCode(): Int {
        return photos.hashCode()
    }

    override fun toString(): String {
        return "UpdateRecentPhotosEvent(photos=$photos)"
    }


}
