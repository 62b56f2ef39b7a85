/*
 * Hosts TemplateDetailFragment for the group and start index passed as the "groupCode" and "index"
 * extras, and is launched with a shared-element bundle. onCreate adds the fragment only when none
 * with its tag exists, so a recreated activity keeps the restored fragment. Exiting through the
 * transition first emits true on TemplateDetailEvents.exitSubject.
 */
package com.evvozo.facee.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.evvozo.facee.tools.SharedElementHelper

class TemplateDetailActivity : FragmentActivity() {

    companion object {
        @JvmStatic
        fun start(activity: Activity, groupCode: String, index: Int) {
            val intent = Intent(activity, TemplateDetailActivity::class.java).apply {
                putExtra("groupCode", groupCode)
                putExtra("index", index)
            }
            activity.startActivity(intent, SharedElementHelper.getBundle(activity))
        }
    }

    private val delayMillis = 200
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        val tag = TemplateDetailFragment::class.java.name
        // On recreation this early return also skips setting the shared-element duration below.
        if (supportFragmentManager.findFragmentByTag(tag) != null) return
        // A missing "index" extra defaults to 0.
        supportFragmentManager.beginTransaction()
                .add(android.R.id.content, TemplateDetailFragment.newInstance(
                        intent.getStringExtra("groupCode"),
                        intent.getIntExtra("index", 0)), tag)
                .commitAllowingStateLoss()
        SharedElementHelper.setSharedElementDuration(this, delayMillis)
    }


    override fun finishAfterTransition() {
        // Emitted before super so subscribers can react before the exit transition runs.
        TemplateDetailEvents.exitSubject.onNext(true)
        super.finishAfterTransition()
    }
}
