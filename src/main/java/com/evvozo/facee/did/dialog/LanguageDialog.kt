/*
 * Bottom sheet that lists the view model's languages and changes the selected one. Each
 * languageList update rebuilds the adapter from the current languageName. A tap is tracked, then
 * closes on the same language, switches directly when promptInput is empty, closes when both first
 * values share their first two characters, and otherwise asks in a MessageDialog before switching
 * and clearing the text.
 */
package com.evvozo.facee.did.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.did.R
import com.evvozo.facee.tools.widget.MessageDialog

class LanguageDialog(from: String) : DidBaseDialog(from) {
    private lateinit var rvLanguage: RecyclerView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_did_language, container, false)
        rvLanguage = view.findViewById(R.id.rv_language)!!
        observeLanguages()
        return view

    }

    private fun populateLanguages(languages: List<Pair<String, String>>?) {
        if (context == null) return
        // A null or empty list leaves any adapter already set in place.
        if (languages.isNullOrEmpty()) return
        val langName = getViewModel().languageName.value?.second?:""
        rvLanguage.adapter =
            LanguageAdapter(requireContext(), languages, langName, this::selectLanguage)
        rvLanguage.layoutManager = LinearLayoutManager(rvLanguage.context)
        // Scrolls to one row above the current language so the row before it stays in view; a
        // missing language (-1) or index 0 leaves the list at its start, while index 5 scrolls to
        // position 4.
        val index = languages.indexOf(getViewModel().languageName.value)
        if (index > 0) {
            rvLanguage.scrollToPosition(index - 1)
        }
    }

    private fun observeLanguages() {
        getViewModel().languageList.observe(viewLifecycleOwner) { languages ->
            populateLanguages(languages)
        }
    }

    private fun selectLanguage(language: Pair<String, String>) {
        if (activity == null) return
        trackPopClick("language", language.second)
        val langName = getViewModel().languageName.value?.second?:""
        // click same language
        if (langName == language.second) {
            dismiss()
            return
        }
        // not input just set language
        if (getViewModel().promptInput.isEmpty()) {
            getViewModel().onLanguageSelect(language)
            dismiss()
            return
        }
        // same first code just close, otherwise ask before clearing the input
        val preLang = kotlin.runCatching {
            val langName = getViewModel().languageName.value?.first?:""
            langName.substring(0, 2) == language.first.substring(0, 2)
        }.getOrDefault(false)
        if (preLang) {
            dismiss()
            return
        }
        MessageDialog(
            requireActivity(),
            "",
            getString(R.string.txt_did_switch_language_tip),
            getString(R.string.txt_did_delete_sure),
            getString(R.string.txt_cancel),
            {
                getViewModel().onLanguageSelect(language)
                getViewModel().clearText(true)
                dismiss()
            },
            {
                dismiss()
            }
        ).show()
    }
}
