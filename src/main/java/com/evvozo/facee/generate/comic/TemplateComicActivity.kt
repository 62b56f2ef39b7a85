/*
 * A host activity for comic generation that puts a single ComicGenerateFragment into the content
 * area. start packs the caller's photos, codes, flags, ratio and crop choice into intent extras
 * and launches with shared-element options. onCreate marks the window secure, reads the same
 * extras back under the same keys and hands them to ComicGenerateFragment.newInstance. The keys in
 * start and onCreate must stay in step, or the fragment receives defaults instead.
 */
package com.evvozo.facee.generate.comic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvozo.facee.generate.comic.newcomic.ComicGenerateFragment
import com.evvozo.facee.tools.SharedElementHelper

class TemplateComicActivity : FragmentActivity() {

    companion object {
        /**
         * The nullable age and gender flags are passed through as extras. When they are absent,
         * onCreate falls back to 0.
         */
        @JvmStatic
        fun start(
            activity: Activity,
            imgUris: ArrayList<Photo>,
            groupCode: String,
            templateCode: String,
            isAllowAgeChange: Int?,
            isAllowGenderChange: Int?,
            ratio: Float,
            isSmartCrop: Boolean
        ) {
            val intent =
                Intent(activity, TemplateComicActivity::class.java)
                    .putExtra("groupCode", groupCode)
                    .putExtra("imgUris", imgUris)
                    .putExtra("templateCode", templateCode)
                    .putExtra("isAllowAgeChange", isAllowAgeChange)
                    .putExtra("isAllowGenderChange", isAllowGenderChange)
                    .putExtra("ratio", ratio)
                    .putExtra("isSmartCrop", isSmartCrop)
            activity.startActivity(intent, SharedElementHelper.getBundle(activity))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE stops screenshots and keeps this window's content off non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        val tag = ComicGenerateFragment::class.java.name
        // After recreation, the fragment manager has already restored the fragment under this tag,
        // so adding another would stack a duplicate.
        if (supportFragmentManager.findFragmentByTag(tag) != null) {
            return
        }
        // Missing extras default to 0 for both flags, 1f for ratio and false for smart crop.
        // groupCode and templateCode must be present.
        val fragment =
            ComicGenerateFragment.newInstance(
                intent.getStringExtra("groupCode")!!,
                intent.getSerializableExtra("imgUris") as ArrayList<Photo>,
                intent.getStringExtra("templateCode")!!,
                intent.getIntExtra("isAllowAgeChange", 0),
                intent.getIntExtra("isAllowGenderChange", 0),
                intent.getFloatExtra("ratio", 1f),
                intent.getBooleanExtra("isSmartCrop", false)
            )
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, tag).commit()
    }
}
