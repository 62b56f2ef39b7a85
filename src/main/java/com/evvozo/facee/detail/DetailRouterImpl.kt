/*
 * Opens the template detail screen, registered with ARouter under "/detail/router", either as a
 * fragment or as TemplateDetailActivity. Opening by position starts the activity directly. Opening
 * by template code first loads the group's template list (cache first), finds the code's index and
 * then takes the position path. init does nothing.
 */
package com.evvozo.facee.detail

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.evvozo.facee.api.FaceApi
import com.evvozo.facee.router.DetailRouter
import com.evvozo.palette.bean.TemplateInfo
import com.velnonex.rxlifehelper.launchUntilEvent
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/detail/router")
class DetailRouterImpl : DetailRouter {


    override fun getDetailFragment(groupCode: String?, index: Int): Fragment {
        return TemplateDetailFragment.newInstance(groupCode, index)
    }

    override fun init(context: Context?) {
    }

    override fun goDetail(activity: Activity, groupCode: String, index: Int) {
        TemplateDetailActivity.start(activity, groupCode, index)
    }

    override fun goDetail(activity: FragmentActivity, groupCode: String, templateCode: String) {
        activity.launchUntilEvent {

            val bean = FaceApi.queryTemplateGroup(groupCode, isCacheFirst = true)
            // Null data counts as an empty list, so the lookup below yields -1 and nothing opens.
            val templateInfos: List<TemplateInfo> = bean.data ?: emptyList()
            val position = templateInfos.indexOfFirst {
                it.templateCode == templateCode
            }
            // For example, codes [a, b, c] and templateCode "b" give position 1; a code not in the
            // group opens nothing.
            if (position != -1) {
                goDetail(activity, groupCode, position)
            }
        }
    }

}
