/*
 * Records a template and group code, then starts EasyPhotosActivity with that template from the
 * given activity.
 */
package com.huantansheng.easyphotos

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.huantansheng.easyphotos.ui.EasyPhotosActivity
import com.evvozo.palette.bean.TemplateInfo

class EasyPhotosLauncher(private val activity: FragmentActivity) {
    private lateinit var template: TemplateInfo
    private lateinit var groupCode: String

    fun launch(activity: Activity?, myTemplate: TemplateInfo, myGroupCode: String) {
        // A null activity returns before either lateinit field is assigned, so reading them would
        // throw unless an earlier call set them.
        activity ?: return
        this.template = myTemplate
        this.groupCode = myGroupCode
        EasyPhotosActivity.launchTemplate(activity, template)
    }
}
