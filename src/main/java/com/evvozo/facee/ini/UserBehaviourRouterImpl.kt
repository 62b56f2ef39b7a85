/*
 * Forwards key-value behaviour events to UserBehaviorLog under the "/init/userbehaviour" route; a
 * null event id is dropped and a missing map becomes an empty one.
 */
package com.evvozo.facee.ini

import android.content.Context
import com.evvozo.facee.router.UserBehaviourRouter
import com.dordeno.jallarix.common.UserBehaviorLog
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/init/userbehaviour")
class UserBehaviourRouterImpl : UserBehaviourRouter {
    override fun init(context: Context?) { }

    override fun onKVEvent(eventId: String?) {
        onKVEvent(eventId, null)
    }

    override fun onKVEvent(eventID: String?, map: HashMap<String, out String?>?) {
        if (eventID == null) {
            return
        }
        // The caller's map is passed on as the same object through an unchecked cast.
        UserBehaviorLog.onKVEvent(eventID, if(map == null) HashMap<String,String?>() else map as HashMap<String, String?>)
    }

    override fun updateAccount(userId: String?, duid: Long) { }
}
