package com.huantansheng.easyphotos

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.launcher.TemplateSharer
import com.evvozo.facee.generate.comic.SelectFaceActivity
import com.evvozo.facee.generate.comic.TemplateComicActivity
import com.evvozo.palette.bean.TemplateInfo
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.ui.EasyPhotosActivity
import com.huantansheng.easyphotos.ui.widget.PhotoErrorDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend
import java.io.File

/**
 * The picker on the real App: a home card (TemplateSharer) opens the picker, which lists the media store's
 * photo; the picked photo's faces decide: none gives the no-face dialog, two are refused by a
 * one-face template or go to the face picker when the template takes at most one, one is handed on
 * through /generate/router to the comic screen. The "recommended" album fills once face detection
 * is agreed to.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EasyPhotosActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun errorDialogText(): String {
        waitUntil("the error dialog shows") { ShadowDialog.getLatestDialog() is PhotoErrorDialog }
        val dialog = ShadowDialog.getLatestDialog() as PhotoErrorDialog
        assertTrue(dialog.isShowing)
        return dialog.findViewById<TextView>(R.id.tv_content)!!.text.toString()
    }

    @Test
    fun aPhotoWithoutAFaceFromTheAlbumGetsTheNoFaceDialog() {
        pickPhoto(template(), "beach.jpg", 0)
        assertEquals(app.getString(R.string.no_human_in_picture), errorDialogText())
    }

    @Test
    fun aOneFaceTemplateRefusesAGroupPhoto() {
        val oneFace = "{\"code\":201000,\"parameter\":{\"onlyOneFace\":\"1\"}}"
        pickPhoto(template(oneFace), "friends.jpg", 2)
        assertEquals(app.getString(R.string.too_many_faces_tip), errorDialogText())
    }

    @Test
    fun aPhotoWithOneFaceGoesOnToTheComicScreen() {
        val picker = pickPhoto(template(), "selfie.jpg", 1)
        waitUntil("the comic screen starts") { shadowOf(picker).peekNextStartedActivity() != null }
        val next = shadowOf(picker).nextStartedActivity
        assertEquals(TemplateComicActivity::class.java.name, next.component!!.className)
        assertEquals("t100", next.getStringExtra("templateCode"))
        @Suppress("UNCHECKED_CAST")
        val sent = next.getSerializableExtra("imgUris") as ArrayList<Photo>
        assertEquals("selfie.jpg", File(sent.single().path).name)
    }

    @Test
    fun aPhotoWhoseFaceTouchesItsEdgeGoesOnToTheComicScreen() {
        val picker = openPicker(template(), "edge.jpg", 1)
        // The face runs off the photo's left side, so its box starts at 0.
        val photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        Canvas(photo).apply {
            drawColor(Color.rgb(40, 70, 160))
            drawOval(-30f, 70f, 100f, 220f, Paint().apply { color = Color.rgb(224, 172, 140) })
        }
        File(app.cacheDir, "DCIM/edge.jpg").outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        picker.findViewById<RecyclerView>(R.id.rvPhotos)!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the comic screen starts") { shadowOf(picker).peekNextStartedActivity() != null }
        assertEquals(TemplateComicActivity::class.java.name, shadowOf(picker).nextStartedActivity.component!!.className)
    }

    @Test
    fun aGroupPhotoForAOneFaceTemplateGoesToTheFacePicker() {
        val picker = pickPhoto(template(), "friends.jpg", 2)
        waitUntil("the face picker starts") { shadowOf(picker).peekNextStartedActivity() != null }
        val next = shadowOf(picker).nextStartedActivity
        assertEquals(SelectFaceActivity::class.java.name, next.component!!.className)
        assertEquals(2, next.getIntExtra("face_number", 0))
    }

    /**
     * A first visit: without consent the picker opens on all photos; agreeing in the recommended
     * tab starts its collection, so the photo with a face is listed there at once.
     */
    @Test
    fun agreeingInTheRecommendedTabFillsItOnTheFirstVisit() {
        val picker = openPicker(template(), "selfie.jpg", 1)
        picker.findViewById<View>(R.id.btnLeft)!!.performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val faces = picker.findViewById<View>(R.id.faceAlbumView)!!.findViewById<RecyclerView>(R.id.rvAlbum)!!
        val album = (faces.adapter as ConcatAdapter).adapters[0] as PagingDataAdapter<*, *>
        waitUntil("the recommended album lists the photo") {
            album.snapshot().any { it is Photo && File(it.path).name == "selfie.jpg" }
        }
    }

    /** Scrolling down the album loads its next page where the user is, and the grid stays there. */
    @Test
    fun theAlbumStaysWhereTheUserScrolledWhenItsNextPageLoads() {
        // the first load takes 300 photos (Paging's 3 x 100), so the last ones come with the next page
        val picker = openPicker(template(), "selfie.jpg", 1, morePhotos = 320)
        val photos = picker.findViewById<RecyclerView>(R.id.rvPhotos)!!
        val album = (photos.adapter as ConcatAdapter).adapters[0] as PagingDataAdapter<*, *>
        val firstPage = album.itemCount
        photos.scrollToPosition(firstPage - 1)
        waitUntil("the next page is listed") { album.itemCount > firstPage && !photos.isLayoutRequested }
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil("the grid is laid out") { !photos.isLayoutRequested }
        assertTrue(photos.findViewHolderForAdapterPosition(firstPage - 1) != null)
        assertTrue((photos.layoutManager as GridLayoutManager).findFirstVisibleItemPosition() > 0)
    }

    /** A page of only small files (under 8 KB) does not end the album: the photo after them is listed. */
    @Test
    fun thePhotoAfterAPageOfSmallFilesIsListed() {
        // the first load takes 300 photos (Paging's 3 x 100), the next page holds only small files
        val picker = openPicker(template(), "selfie.jpg", 1, morePhotos = 299)
        val dir = File(app.cacheDir, "DCIM")
        repeat(100) { TestMediaStore.addPhoto(app, dir, "icon_$it.jpg", 5, "Camera", bytes = 100) }
        TestMediaStore.addPhoto(app, dir, "last.jpg", 1, "Camera")
        val photos = picker.findViewById<RecyclerView>(R.id.rvPhotos)!!
        val album = (photos.adapter as ConcatAdapter).adapters[0] as PagingDataAdapter<*, *>
        photos.scrollToPosition(album.itemCount - 1)
        waitUntil("the photo after the small files is listed") {
            album.snapshot().any { it is Photo && File(it.path).name == "last.jpg" }
        }
    }

    /** An ad-gated template has no free uses to count, also while the picker still asks for the album. */
    @Test
    fun anAdGatedTemplateShowsNoFreeUseCountWhileThePickerAsksForTheAlbum() {
        val card = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        TemplateSharer(card).share(card, template(extend = "{\"adFlag\":1}"), "g1", null)
        val picker = Robolectric.buildActivity(EasyPhotosActivity::class.java, shadowOf(card).nextStartedActivity)
            .setup().get()
        assertEquals(View.GONE, picker.findViewById<View>(R.id.remainTickets)!!.visibility)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.startForApp()
        }

        /** A card's template: it needs one face; the extend json is what the template list sends. */
        fun template(event: String = "{}", group: String = "g1", code: String = "t100", extend: String = "{}") = TemplateInfo(
            "", "", "US", "", event, extend, "https://service.example/show.jpg", 0, group, 800, null, "en", 1, 0,
            "https://service.example/preview.jpg", 0, "", code, "{\"needFace\":1,\"maxFace\":1}", "{}", "Cartoon", "", 1, 600
        )

        fun waitUntil(what: String, done: () -> Boolean) {
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(25)
            }
            throw AssertionError("timed out: $what")
        }

        /** Opens the picker from a home card with [template]; the album holds the photo [name], showing [faces] faces, and [morePhotos] older ones. */
        fun openPicker(template: TemplateInfo, name: String, faces: Int, morePhotos: Int = 0): EasyPhotosActivity {
            val app = RuntimeEnvironment.getApplication()
            TestMediaStore.install()
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val dir = File(app.cacheDir, "DCIM")
            TestMediaStore.addPhoto(app, dir, name, 100, "Camera")
            FaceLandmarkDetectorTest.photoWithFaces(faces).copyTo(File(dir, name), overwrite = true)
            repeat(morePhotos) { TestMediaStore.addPhoto(app, dir, "older_$it.jpg", 99L - it % 90, "Camera") }

            val card = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            TemplateSharer(card).share(card, template, "g1", null)
            val picker = Robolectric.buildActivity(EasyPhotosActivity::class.java, shadowOf(card).nextStartedActivity)
                .setup().get()
            // the camera cell, then the photo
            waitUntil("the album lists the photo") {
                picker.findViewById<RecyclerView>(R.id.rvPhotos)!!.findViewHolderForAdapterPosition(1) != null
            }
            return picker
        }

        /** As [openPicker], then picks the photo; its first use asks for the upload consent, which is given. */
        fun pickPhoto(template: TemplateInfo, name: String, faces: Int): EasyPhotosActivity {
            val picker = openPicker(template, name, faces)
            picker.findViewById<RecyclerView>(R.id.rvPhotos)!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            return picker
        }
    }
}
