/*
 * Keeps in-memory records of preloaded and shown ad positions and persists a JSON snapshot of them
 * to preferences after each change. It later reports that snapshot as a tracking event.
 * recordPreload and recordShown update the shared list and set under the object's lock, then save
 * on an IO coroutine. reportAdUseInfo reads the stored snapshot, sends it as string pairs, then
 * clears it. Saving and reporting both return at once until the SDK reports that it is
 * initialized.
 */
package com.dordeno.moblie.component.adclient.performance

import com.dordeno.moblie.component.adclient.AdClientManager
import com.dordeno.moblie.component.adclient.AdMgrImp
import com.dordeno.moblie.component.adclient.strategy.AdPrefs
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * 广告已展示统计对象
 */
object AdShownTracker {

    /**
     * The list keeps order and duplicates, so each show of a position counts. The set holds each
     * param once by equality.
     */
    private val shownList = ArrayList<AdPositionInfoParam>()
    private val preloadSet = HashSet<AdPositionInfoParam>()

    /**
     * An exception stops the loop, and the entries built so far are still returned.
     */
    private fun <C : Collection<AdPositionInfoParam>> C.toPositionJsonArray(): JSONArray {
        val jsonArray = JSONArray()
        try {
            for (ad in this) {
                jsonArray.put(JSONObject().apply {
                    put("adPosition", ad.position)
                    put("adPlatform", ad.providerOrder)
                })
            }
        } catch (e: Exception) {
            // do nothing
        }
        return jsonArray
    }

    /**
     * 获取广告位置ID列表
     */
    private fun <C : Collection<AdPositionInfoParam>> C.toIdJsonArray(): JSONArray {
        val jsonArray = JSONArray()
        return try {
            for (ad in this) {
                jsonArray.put(ad.position)
            }
            jsonArray
        } catch (e: Exception) {
            jsonArray
        }

    }

    fun recordPreload(infoParam: AdPositionInfoParam) {
        try {
            synchronized(this) { preloadSet.add(infoParam) }
            saveAdUseInfo()
        } catch (e: Exception) {
            // do nothing
        }

    }

    fun recordShown(infoParam: AdPositionInfoParam) {
        try {
            synchronized(this) {
                shownList.add(infoParam)
                // Only the first preload entry with the same position is removed, so one show
                // consumes one preload of that position even when the param objects differ.
                preloadSet.firstOrNull { it.position == infoParam.position }?.let {
                    preloadSet.remove(it)
                }
            }
            saveAdUseInfo()
        } catch (e: Exception) {
            // do nothing
        }
    }

    fun appendShownInfo(
        inMap: HashMap<String, String>,
        withoutSelf: Boolean,
        selfPosId: Int,
    ): HashMap<String, String> {
        // This is the caller's own map, so the added keys also appear in inMap.
        val map = inMap

        // The removal works on a copy, so recorded history is untouched. For positions [3,5,3]
        // with selfPosId 3, the result is [3,5], with count "2".
        val shownSet = shownList.toMutableList().also { list ->
            if (withoutSelf) {
                // 排除最后一条属于自身广告位的记录
                for (i in list.lastIndex downTo 0) {
                    if (list[i].position == selfPosId) {
                        list.removeAt(i)
                        break
                    }
                }
            }
        }
        map["adShownCount"] = shownSet.size.toString()
        map["adShownList"] = shownSet.toIdJsonArray().toString()
        return map
    }

    fun toStatsJson(): JSONObject {
        val res = JSONObject()
        try {
            // The snapshot is taken under the lock and serialized outside it.
            val (shownSet, preloadSnapshot) = synchronized(this) {
                shownList.toList() to preloadSet.toSet()
            }

            res.put("adShownCount", shownSet.size)
            res.put("adShownList", shownSet.toPositionJsonArray())

            res.put("adPreloadCount", preloadSnapshot.size)
            res.put("adPreloadSet", preloadSnapshot.toPositionJsonArray())
        } catch (e: Exception) {
            // do nothing
        }
        return res
    }

    private fun saveAdUseInfo() {
        if (!AdMgrImp.getInstance().isSdkInited()) {
            // SDK未初始化时不收集
            return
        }
        // The write is asynchronous, and each call overwrites the stored snapshot with the whole
        // current state.
        GlobalScope.launch(Dispatchers.IO) {
            val application = AdClientManager.getApplication() ?: return@launch
            val prefs = AdPrefs.getPrefs(application)
            try {
                prefs.edit().putString("adUseInfo", toStatsJson().toString()).apply()
            } catch (e: Throwable) {
                // do nothing
            }
        }
    }

    fun reportAdUseInfo() {
        if (!AdMgrImp.getInstance().isSdkInited()) {
            // SDK未初始化时不收集
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            val application = AdClientManager.getApplication() ?: return@launch
            val prefs = AdPrefs.getPrefs(application)
            try {
                // If nothing is stored, there is nothing to send.
                val jsonStr = prefs.getString("adUseInfo", null) ?: return@launch
                val json = JSONObject(jsonStr)
                val map = HashMap<String, String>()
                val keyIter = json.keys()
                while (keyIter.hasNext()) {
                    val key = keyIter.next()
                    // Nested arrays become their JSON text.
                    map[key] = json.get(key).toString()
                }
                AdMgrImp.getInstance().trackEvent("Dev_Ad_Use_info", map)
                // The key is removed only after trackEvent returns without throwing, so a failed
                // send keeps the snapshot for the next call.
                prefs.edit().remove("adUseInfo").apply()
            } catch (e: Throwable) {
                // do nothing
            }
        }

    }
}
