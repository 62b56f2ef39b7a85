/*
 * Fetches the full Template records for a main template's related backgrounds and related
 * templates, caches them in two singleton lists, and finds one by matching templateCode to a
 * RelationTemplate's ttid. Each list is loaded lazily on the first lookup and reused until
 * clearCache runs. The cache is not keyed by the main template, so call clearCache before looking
 * up entries for a different one.
 */
package com.evvozo.facee.generate.comic.newcomic.relationtemplate

import com.evvozo.facee.api.FaceApi
import com.evvozo.palette.bean.RelationTemplate
import com.evvozo.palette.bean.Template

object RelationTemplateLoader {

    private var relationTemplates = mutableListOf<Template>()
    private var relationBackgrounds = mutableListOf<Template>()

    private suspend fun loadRelationBackgrounds(mainTemplate: Template): List<Template> {
        // An empty list counts as not loaded, so a failed or empty response leads to a new query
        // on the next call.
        if(relationBackgrounds.isNotEmpty()) {
            return relationBackgrounds
        }
        // ttids "a" and "b" build "a,b,", and dropLast trims that to "a,b". With no entries the
        // string stays empty and the query is still sent.
        var ids = ""
        mainTemplate.getTemplateExtendBean()?.relationBackgrounds?.forEach {
            ids += it.ttid + ","
        }
        val rsp = FaceApi.queryTemplateInfos(mainTemplate.groupCode, ids.dropLast(1))
        if(rsp.success) {
            // Only a successful response replaces the cache. On failure the empty list is
            // returned.
            relationBackgrounds = rsp.data as MutableList<Template>
        }
        return relationBackgrounds
    }

    private suspend fun loadRelationTemplates(mainTemplate: Template): List<Template> {
        if(relationTemplates.isNotEmpty()) {
            return relationTemplates
        }
        var ids = ""
        mainTemplate.getTemplateExtendBean()?.relationTemplates?.forEach {
            ids += it.ttid + ","
        }
        val rsp = FaceApi.queryTemplateInfos(mainTemplate.groupCode, ids.dropLast(1))
        if(rsp.success) {
            relationTemplates = rsp.data as MutableList<Template>
        }
        return relationTemplates
    }

    /**
     * Assigns fresh empty lists so the next lookup fetches again.
     */
    fun clearCache() {
        relationTemplates = mutableListOf()
        relationBackgrounds = mutableListOf()
    }

    suspend fun findRelationBackground(mainTemplate: Template, relationTemplate: RelationTemplate?): Template? {
        // A null relation returns null without any network query.
        if(relationTemplate == null) {
            return null
        }
        val relationBackgrounds = loadRelationBackgrounds(mainTemplate)
        return relationBackgrounds.firstOrNull { it.templateCode == relationTemplate.ttid }
    }

    suspend fun findRelationTemplate(mainTemplate: Template, relationTemplate: RelationTemplate): Template? {
        val relationTemplates = loadRelationTemplates(mainTemplate)
        return relationTemplates.firstOrNull { it.templateCode == relationTemplate.ttid }
    }
}
