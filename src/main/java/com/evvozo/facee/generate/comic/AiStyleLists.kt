/*
 * Exposes four style lists, each built once on first access by its factory and then shared by
 * every AiStyleLists instance through the companion object. Callers receive the same mutable
 * ArrayList on every call.
 */
package com.evvozo.facee.generate.comic

class AiStyleLists {

    fun getMaleStyleList(): ArrayList<CommonAIData> = maleStyles

    fun getAiStyleList(): ArrayList<CommonAIData>? = aiStyles

    fun getGenderStyleList(): ArrayList<CommonAIData> = genderStyles

    fun getFemaleStyleList(): ArrayList<CommonAIData> = femaleStyles

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first reads still build the list
         * only once.
         */
        val maleStyles: ArrayList<CommonAIData>by lazy {
            MaleStylesFactory()
        }

        val aiStyles: ArrayList<CommonAIData> by lazy {
            AiStylesFactory()
        }

        val genderStyles: ArrayList<CommonAIData> by lazy {
            GenderStylesFactory()
        }

        val femaleStyles: ArrayList<CommonAIData> by lazy {
            FemaleStylesFactory()
        }

    }
}
