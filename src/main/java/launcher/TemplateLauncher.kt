package launcher

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.launcher.TemplateSharer
import com.evvozo.palette.bean.TemplateInfo

/**
 * What the home cards call to start making a template: the picker through TemplateSharer, under
 * the card's group code.
 */
class TemplateLauncher(activity: FragmentActivity) {

    private val sharer = TemplateSharer(activity)

    fun launch(context: Activity?, template: TemplateInfo, groupCode: String) {
        sharer.share(context, template, groupCode, null)
    }
}
