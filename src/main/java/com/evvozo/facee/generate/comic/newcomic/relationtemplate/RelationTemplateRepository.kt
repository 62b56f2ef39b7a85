/*
 * Finds the full template record for a chosen relation template or relation background by matching
 * its ttid against templateCode in lists fetched from TemplateApi. Each list is requested with the
 * ttids from the main template's extend bean, joined by commas, and then kept in memory. Later
 * lookups reuse the kept list whatever main template they pass, until clearCache empties both. A
 * failed request leaves the list empty, so the next lookup requests it again.
 */
package com.evvozo.facee.generate.comic.newcomic.relationtemplate

import com.evvozo.facee.api.TemplateApi
import com.evvozo.palette.bean.RelationTemplate
import com.evvozo.palette.bean.TemplateInfo

object RelationTemplateRepository {

    private var relationTemplates: MutableList<TemplateInfo> = mutableListOf()
    private var relationBackgrounds: MutableList<TemplateInfo> = mutableListOf()

    fun clearCache() {
        // Assigns fresh lists instead of clearing the old ones, so a list already returned to a
        // caller is not emptied under it.
        relationTemplates = mutableListOf()
        relationBackgrounds = mutableListOf()
    }

    suspend fun findRelationBackground(mainTemplate: TemplateInfo, relationTemplate: RelationTemplate?): TemplateInfo? {
        // A null selection returns null without any network call.
        relationTemplate ?: return null
        val list = fetchRelationBackgrounds(mainTemplate)
        // The first match wins. Returns null when no fetched record has that ttid.
        return list.firstOrNull { it.templateCode == relationTemplate.ttid }
    }

    suspend fun findRelationTemplate(mainTemplate: TemplateInfo, relationTemplate: RelationTemplate): TemplateInfo? {
        val list = fetchRelationTemplates(mainTemplate)
        return list.firstOrNull { it.templateCode == relationTemplate.ttid }
    }

    private suspend fun fetchRelationBackgrounds(mainTemplate: TemplateInfo): List<TemplateInfo> {
        // Only a non-empty list counts as cached, so a successful but empty response is requested
        // again on every lookup.
        if (relationBackgrounds.isNotEmpty()) return relationBackgrounds

        var ttids = ""
        mainTemplate.getTemplateExtendBean()?.relationBackgrounds?.forEach {
            // Example: ttids 11 and 12 build "11,12,", and dropLast(1) removes the trailing comma
            // to give "11,12".
            ttids += "${it.ttid},"
        }

        val response = TemplateApi.requestTemplateList(mainTemplate.groupCode, ttids.dropLast(1))
        if (response.success) {
            relationBackgrounds = response.data as MutableList<TemplateInfo>
        }
        return relationBackgrounds
    }

    private suspend fun fetchRelationTemplates(mainTemplate: TemplateInfo): List<TemplateInfo> {
        if (relationTemplates.isNotEmpty()) return relationTemplates

        var ttids = ""
        mainTemplate.getTemplateExtendBean()?.relationTemplates?.forEach {
            ttids += "${it.ttid},"
        }

        val response = TemplateApi.requestTemplateList(mainTemplate.groupCode, ttids.dropLast(1))
        if (response.success) {
            relationTemplates = response.data as MutableList<TemplateInfo>
        }
        return relationTemplates
    }
}
