/*
 * Shows two lists in a dialog, one for voices and one for styles. Each list's adapter is rebuilt
 * from the shared view model whenever the voice list, the chosen voice or the chosen style
 * changes, and the current pick is marked by its text. A tap is tracked and then passed to the
 * view model's onManSelect or onStyleSelect. setOnDismissCallback must be called before the dialog
 * closes for its callback to run.
 */
package com.evvozo.facee.did.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.did.R
import com.evvozo.facee.did.bean.Config
import com.evvozo.facee.did.bean.StyleSamples

/**
 * Voice picker of the DID page: the voices of the current language and the styles of the chosen
 * voice. A pick goes to the shared DIDViewModel; the dismiss callback runs whenever the dialog
 * closes.
 */
class VoiceTuneDialog(from: String) : DidBaseDialog(from) {
    private var onDismissCallback: (() -> Unit)? = null
    private lateinit var rvVoice: RecyclerView
    private lateinit var rvStyle: RecyclerView

    fun setOnDismissCallback(callback: () -> Unit) {
        onDismissCallback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_did_voice_tune, container, false)
        // The !! fails at once if the layout lacks either list.
        rvVoice = view.findViewById(R.id.rv_voice)!!
        rvStyle = view.findViewById(R.id.rv_style)!!
        rvVoice.layoutManager = LinearLayoutManager(view.context)
        rvStyle.layoutManager = LinearLayoutManager(view.context)
        // All three observers use viewLifecycleOwner, so they stop when the dialog's view is
        // destroyed.
        getViewModel().currentManList.observe(viewLifecycleOwner) { showVoices(it) }
        getViewModel().currentMan.observe(viewLifecycleOwner) {
            showVoices(getViewModel().currentManList.value)
            showStyles(getViewModel().currentStyleList.value)
        }
        getViewModel().currentStyle.observe(viewLifecycleOwner) {
            showStyles(getViewModel().currentStyleList.value)
        }
        return view
    }

    private fun showVoices(men: List<Config>?) {
        // A null or empty voice list keeps the old adapter; the context check avoids
        // requireContext throwing once the dialog is detached.
        if (context == null || men.isNullOrEmpty()) return
        val current = getViewModel().currentMan.value?.text ?: ""
        // Items are (id, text) pairs, with a null id sent as empty, and a tap is mapped back by
        // text. If two voices share the same text, the first one is picked.
        rvVoice.adapter = LanguageAdapter(requireContext(), men.map { (it.id ?: "") to it.text }, current) { pair ->
            val man = men.firstOrNull { it.text == pair.second } ?: return@LanguageAdapter
            trackPopClick("voices", man.properties?.displayName ?: "")
            getViewModel().onManSelect(man)
        }
    }

    private fun showStyles(styles: List<StyleSamples>?) {
        // Unlike showVoices, an empty style list still replaces the adapter, which clears the
        // list.
        if (context == null || styles == null) return
        val current = getViewModel().currentStyle.value?.text ?: ""
        rvStyle.adapter = LanguageAdapter(requireContext(), styles.map { it.text to it.text }, current) { pair ->
            val style = styles.firstOrNull { it.text == pair.second } ?: return@LanguageAdapter
            trackPopClick("styles", style.text)
            getViewModel().onStyleSelect(style)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The callback runs only after the base dismissal has finished.
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }
}
