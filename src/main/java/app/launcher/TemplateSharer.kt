/*
 * Stores the template, group code and shared view passed to share, then launches the template
 * screen of the photo picker from the given activity.
 */
package app.launcher

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.huantansheng.easyphotos.ui.EasyPhotosActivity
import com.evvozo.palette.bean.TemplateInfo

class TemplateSharer(private val activity: FragmentActivity) {

    private var template: TemplateInfo? = null
    private var groupCode: String? = null
    private var sharedView: View? = null

    fun share(context: Activity?, myTemplate: TemplateInfo, myGroupCode: String, mySharedView: View?) {
        // A null activity returns before any field is assigned, so the values from the previous
        // call stay in place.
        context ?: return
        this.template = myTemplate
        this.groupCode = myGroupCode
        this.sharedView = mySharedView
        EasyPhotosActivity.launchTemplate(context, myTemplate)
    }
}
