/*
 * Shows an intro screen with a banner image and a looping, controller-less banner video, both
 * taken from DigitalHumanConfig. The close icon just finishes the activity. The start button
 * appears only when the needJump extra is true; it opens DIDActivity with the from extra and
 * finishes this screen. Show and click analytics go through trackEvent, which tags each event with
 * that same from extra.
 */
package com.evvozo.facee.did.guide

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.ext.loadAny
import com.evvozo.facee.did.DigitalHumanConfig
import com.evvozo.facee.did.R
import com.evvozo.facee.did.ui.DIDActivity
import com.evvozo.facee.generate.comic.VideoPlayerFactory
import com.evvozo.facee.router.UserBehaviourRouterMgr

class DIDIntroActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_did_intro)
        findViewById<View>(R.id.iv_close)!!.setOnClickListener {
            onCloseClick(it)
        }
        // Defaults to false, so a launch without this extra hides the start button and leaves
        // close as the only way out.
        val needJump = intent.getBooleanExtra("needJump", false)
        findViewById<View>(R.id.tv_start_now)!!.also { view ->
            if (needJump) {
                view.visibility = View.VISIBLE
                view.setOnClickListener {
                    onStartClick(it)
                }
            } else {
                view.visibility = View.GONE
            }
        }

        findViewById<ImageView>(R.id.iv_img).let {
            it!!.loadAny(DigitalHumanConfig.getBannerSecondUrl())
        }

        (findViewById<ViewGroup>(R.id.video_container).let { container ->
            VideoPlayerFactory.attachVideoPlayer(this, container!!)
        })?.let { player ->
            player.setPlayWhenReady(true)
            player.setLooping(true)
            player.setController(false)
            // A failure from setUrl is only printed, so the screen stays up without video and the
            // show event below still fires.
            try {
                player.setUrl(DigitalHumanConfig.getBannerVideoUrl())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Sits inside the ?.let, so when attachVideoPlayer returns null no show event is
            // logged.
            trackEvent("DetailPage_Template_Show")
        }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onStartClick(view: View) {
        trackEvent("DetailPage_Template_Click")
        val from = intent.getStringExtra("from")
        val intent = Intent(this, DIDActivity::class.java)
        intent.putExtra(DIDActivity.EXTRA_FROM, from)
        startActivity(intent)
        finish()
    }


    private fun trackEvent(name: String) {
        val from = intent.getStringExtra("from")
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            name, hashMapOf(
                "page" to "cartoon",
                "type" to "aigc",
                "from" to from
            )
        )
    }
}
