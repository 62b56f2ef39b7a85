/*
 * Seeds TestMediaStore with four files under two bucket names and reads them back through
 * AlbumCursorTask and AlbumCursorLoader.query. The album cursor is turned into Album objects row
 * by row. The photo query is read by _display_name for a given offset and limit. The expected
 * values show newest-first order by modified time and the all-photos album first. They also show
 * the gif left out of album counts and covers but still listed in the all-photos window.
 */
package com.huantansheng.easyphotos

import android.app.Application
import android.database.Cursor
import org.robolectric.RuntimeEnvironment
import com.huantansheng.easyphotos.album.Album
import com.huantansheng.easyphotos.album.AlbumCursorLoader
import com.huantansheng.easyphotos.album.AlbumCursorTask
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.junit.HostRunner
import org.robolectric.annotation.Config
import java.io.File

/** The album list and the photo windows the picker reads from the media store. */
@RunWith(HostRunner::class)
@Config(application = Application::class)
class AlbumCursorTaskTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var dir: File

    @Before
    fun setUp() {
        // The store is reinstalled and reseeded before each test.
        TestMediaStore.install()
        dir = File(app.cacheDir, "DCIM")
        // Modified values: a 100, b 300, c 200 and the gif d 400, which is the newest of all.
        TestMediaStore.addPhoto(app, dir, "a.jpg", 100, "Camera")
        TestMediaStore.addPhoto(app, dir, "b.jpg", 300, "Camera")
        TestMediaStore.addPhoto(app, dir, "c.jpg", 200, "Screenshots")
        TestMediaStore.addPhoto(app, dir, "d.gif", 400, "Screenshots", mime = "image/gif")
    }

    @Test
    fun albumsAreAllPhotosThenEachFolderWithItsNewestPictureAsCover() {
        var result: Cursor? = null
        AlbumCursorTask(app, object : AlbumCursorTask.LoadCallback {
            override fun onSuccess(cursor: Cursor?) { result = cursor }
            override fun onError(e: Throwable) = throw e
        }).run()
        // The sequence ends when moveToNext returns false.
        val albums = generateSequence { if (result!!.moveToNext()) Album.fromCursor(result) else null }.toList()

        assertEquals(listOf(Album.ALBUM_ID_ALL, "Camera", "Screenshots"), albums.map { it.id })
        // All = a, b, c = 3; Camera = a, b = 2; Screenshots = c = 1; d.gif is not counted.
        assertEquals(listOf(3L, 2L, 1L), albums.map { it.itemCount })   // the gif is not counted
        assertEquals("All photos", albums[0].getDisplayName(app))
        // The all-photos cover equals Camera's because b.jpg (300) is the newest non-gif; d.gif
        // (400) is not used.
        assertEquals(albums[1].cover, albums[0].cover)                   // b.jpg, the newest
    }

    @Test
    fun photoWindowsAreNewestFirstAndFollowTheAlbum() {
        fun names(albumId: String, offset: Int, limit: Int) =
            AlbumCursorLoader.query(app, albumId, offset, limit)!!.use { c ->
                generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndex("_display_name")) else null }.toList()
            }
        // Newest first: d (400) and b (300) fill offset 0 with limit 2, and offset 2 gives c (200)
        // and a (100). So the gif is listed here even though albums do not count it.
        assertEquals(listOf("d.gif", "b.jpg"), names(Album.ALBUM_ID_ALL, 0, 2))
        assertEquals(listOf("c.jpg", "a.jpg"), names(Album.ALBUM_ID_ALL, 2, 2))
        // Only Camera's rows are returned, still newest first.
        assertEquals(listOf("b.jpg", "a.jpg"), names("Camera", 0, 10))
    }
}
