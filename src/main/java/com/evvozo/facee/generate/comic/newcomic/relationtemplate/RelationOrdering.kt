/*
 * Deduplicates and orders RelationTemplate lists by their order strings. distinctByTtid keeps the
 * first entry seen for each ttid and then sorts, while sortRelationBackgrounds sorts and puts a
 * blank entry in front. Both comparators compare the same way.
 */
package com.evvozo.facee.generate.comic.newcomic.relationtemplate

import com.evvozo.palette.bean.RelationTemplate
import java.util.Comparator

class RelationOrdering {

    companion object {

        // Ascending by numeric order; unparsable orders count as 0
        class RelationBackgroundComparator : Comparator<RelationTemplate> {
            /**
             * Sorts ascending: orders "3", "x", "1" come out as "x", "1", "3", because "x" counts
             * as 0.
             */
            override fun compare(first: RelationTemplate, second: RelationTemplate): Int =
                compareValues(try { first.order.toInt() } catch (ex: Exception) { 0 },
                    try { second.order.toInt() } catch (ex: Exception) { 0 })
        }

        // Ascending by numeric order; unparsable orders count as 0
        class RelationTemplateComparator : Comparator<RelationTemplate> {
            override fun compare(first: RelationTemplate, second: RelationTemplate): Int =
                compareValues(try { first.order.toInt() } catch (ex: Exception) { 0 },
                    try { second.order.toInt() } catch (ex: Exception) { 0 })
        }

        /**
         * 按照 ttid 去重关联模板
         */
        fun distinctByTtid(relationTemplates: List<RelationTemplate>): List<RelationTemplate> {

            var filterTemplates = mutableListOf<RelationTemplate>()
            relationTemplates.forEach { temp ->
                var shouldAdd = true
                val ttid = temp.ttid
                // Linear scan against what has already been kept, so the first entry with a given
                // ttid wins and later duplicates are dropped.
                for (filterTemplate in filterTemplates) {
                    if (ttid == filterTemplate.ttid) {
                        shouldAdd = false
                    }
                }
                if (shouldAdd) {
                    filterTemplates.add(temp)
                }
            }
           // sortedWith is stable, so entries with equal orders keep their first-seen sequence.
           return filterTemplates.sortedWith(RelationTemplateComparator())
        }

        fun sortRelationBackgrounds(relationBackgrounds: List<RelationTemplate>): List<RelationTemplate> {
            val relationTemplates = arrayListOf<RelationTemplate>()
            val sortedBackgrounds = relationBackgrounds.sortedWith(RelationBackgroundComparator())
            // The blank entry built from empty strings always sits at index 0, so the result has
            // one more element than the input, even when the input is empty.
            relationTemplates.add(0, RelationTemplate("","","","",""))
            relationTemplates.addAll(sortedBackgrounds)
            return relationTemplates
        }

    }
}
