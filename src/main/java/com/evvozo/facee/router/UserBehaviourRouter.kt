/*
 * ARouter provider contract for logging events, optionally with a string map, and for updating the
 * account from a user id and numeric duid.
 */
package com.evvozo.facee.router

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface UserBehaviourRouter : IProvider {
	companion object {
		const val ROUTER = "/init/userbehaviour"
	}

	override fun init(context: Context?)

	fun onKVEvent(eventId: String?)

	fun onKVEvent(eventID: String?, map: HashMap<String, out String?>?)

	fun updateAccount(userId: String?, duid: Long)
}
