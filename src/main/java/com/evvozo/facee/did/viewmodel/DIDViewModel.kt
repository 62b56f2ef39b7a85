/*
 * Holds the selection state for a screen where a language, then a Config from that language and
 * then one of its StyleSamples are chosen. It also uploads and vets an image and checks the prompt
 * text. Selection cascades downward: onLanguageSelect publishes the config list and calls
 * onManSelect with the first entry, and onManSelect publishes that entry's style list and picks
 * its first style, so choosing a higher level always resets the levels below it. The suspend
 * checks wrap work launched in viewModelScope with suspendCoroutine and resume exactly once on
 * every path.
 */
package com.evvozo.facee.did.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ext.orDefault
import app.ext.runOnIo
import com.evvozo.facee.did.bean.Config
import com.evvozo.facee.did.bean.StyleSamples
import com.evvozo.facee.did.util.DidConfigRepository
import com.evvozo.facee.generate.comic.ComicConfig
import com.evvozo.facee.common.AppContext
import com.evvozo.facee.tools.UriUtils
import com.evvozo.facee.tools.file.getFilePath
import com.dordeno.mobile.component.compressor.Compressor
import didapi.DIDApi
import eltevo.ImgBean
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DIDViewModel : ViewModel() {
    private val _languageList = MutableLiveData<List<Pair<String, String>>?>(null)
    val languageList: LiveData<List<Pair<String, String>>?> = _languageList
    private val _languageName = MutableLiveData<Pair<String, String>?>(null)
    val languageName: LiveData<Pair<String, String>?> = _languageName

    private val _currentManList = MutableLiveData<List<Config>?>(null)
    val currentManList: LiveData<List<Config>?> = _currentManList

    private val _currentStyleList = MutableLiveData<List<StyleSamples>?>(null)
    val currentStyleList: LiveData<List<StyleSamples>?> = _currentStyleList

    private val _currentMan = MutableLiveData<Config?>(null)
    val currentMan: LiveData<Config?> = _currentMan

    private val _currentStyle = MutableLiveData<StyleSamples?>(null)
    val currentStyle: LiveData<StyleSamples?> = _currentStyle

    private val _clearText = MutableLiveData(false)
    val clearText: LiveData<Boolean> = _clearText

    val uploadedImgMap = HashMap<Uri, String>()

    var img: ImgBean? = null
    var promptInput: String = ""

    /**
     * The first locale mapping becomes the default language, so a fresh instance fills the
     * language, config and style fields without any user action.
     */
    init {
        viewModelScope.launch {
            DidConfigRepository.buildLocaleMappings()?.let {
                _languageList.setValue(it)
                onLanguageSelect(it[0])
            }
        }
    }











    /**
     * Compression runs through runOnIo, and any Throwable becomes null, which uploadImg turns into
     * an empty result.
     */
    private suspend fun compressorImage(paths: List<String>): List<File>? {
        return runOnIo {
            try {
                Compressor
                    .with(AppContext.getIns())
                    .load(paths)
                    .ignoreBy(400)
                    .quality(60)
                    .setKeepAlpha(true)
                    .get()
            } catch (e: Throwable) {
                null
            }
        }
    }

    fun onLanguageSelect(language: Pair<String, String>) {
        viewModelScope.launch {
            // When the lookup returns null or an empty list, nothing is published, so the previous
            // configs, language name and selections stay as they were.
            DidConfigRepository.getConfigsByLanguage(language.first)
                ?.takeIf { it.isNotEmpty() }  // 确保列表非空
                ?.let { configs ->
                    _currentManList.setValue(configs)
                    // The language name is set only after its configs arrive, which keeps the
                    // shown language in step with the shown config list.
                    _languageName.setValue(language)
                    onManSelect(configs.getOrNull(0))
                }
        }
    }

    fun onManSelect(man: Config?) {
        _currentMan.setValue(man)
        // A null man, or one without samples, publishes a null style list and a null style through
        // onStyleSelect.
        _currentStyleList.setValue(man?.samples?.styleSamples)
        onStyleSelect(man?.samples?.styleSamples?.getOrNull(0))
    }

    fun onStyleSelect(style: StyleSamples?) {
        _currentStyle.setValue(style)
    }

    fun selectManAndStyle(id: String, styleName: String) {
        viewModelScope.launch {
            // The config is found by id in a freshly loaded bean, and nothing changes if no id
            // matches.
            DidConfigRepository.loadDidBean()?.config?.find { it.id == id }?.let { man ->
                onManSelect(man)
                // If no style has this name, the first style chosen by onManSelect stays selected.
                man.samples?.styleSamples?.find { it.styleName == styleName }?.let { onStyleSelect(it) }
            }
        }
    }

    /**
     * Returns the uploaded image reference, or an empty string when compression or the upload
     * yields nothing.
     */
    suspend fun uploadImg(imgUri: Uri): String {
        val originalImgPath = UriUtils.getPath(AppContext.getIns(), imgUri).orDefault("")
        var useImgPath = originalImgPath
        // When UriUtils cannot resolve a path, the file named by the Uri is tried under the app's
        // files directory, and only if it exists there.
        if (originalImgPath.isEmpty()) {
            val compatImgPath = com.evvozo.facee.common.AppContext.getApp().filesDir.absolutePath + File.separator + imgUri.getFilePath()
            if (File(compatImgPath).exists()) {
                useImgPath = compatImgPath
            }
        }
        val compressImgPath = compressorImage(listOf(useImgPath))?.firstOrNull()?.path ?: return ""
        return ComicConfig.uploadImageFromPath(compressImgPath, 30) ?: ""
    }

    /**
     * Resolves to imgUrl when the review passes, and to an empty string when the URL is empty, no
     * taskId comes back, the review rejects, the query fails or polling runs out.
     */
    suspend fun checkImg(imgUrl: String): String = suspendCoroutine { continuation ->
        if (imgUrl.isEmpty()) {
            continuation.resume("")
        } else {
            viewModelScope.launch {
                val submitResponse = DIDApi.submitImageCheck(imgUrl)
                val taskId = submitResponse.data?.taskId
                if (taskId.isNullOrEmpty()) {
                    continuation.resume("")
                    return@launch
                }
                // poll the review result once a second, at most 60 times
                var checkCount = 0
                while (checkCount < 60) {
                    val response = DIDApi.queryImageCheck(taskId)
                    // reviewState 1 passes and 2 rejects. A failed response ends the wait unless
                    // its code is 12101008, which keeps polling like a pending state.
                    if (response.success && response.data?.reviewState == 1) {
                        continuation.resume(imgUrl)
                        return@launch
                    } else if (response.success && response.data?.reviewState == 2) {
                        continuation.resume("")
                        return@launch
                    } else if (!response.success && response.code != 12101008) {
                        continuation.resume("")
                        return@launch
                    }
                    ++checkCount
                    delay(1000)
                }
                // Reached after 60 polls, about a minute of delays plus request time, with no
                // decision.
                continuation.resume("")
            }
        }
    }

    /**
     * An empty prompt passes at once. Otherwise only a successful response with riskLevel "PASS"
     * passes, and any exception counts as a failure.
     */
    suspend fun checkText(): Boolean = suspendCoroutine { continuation ->
        viewModelScope.launch {
            if (promptInput.isEmpty()) {
                continuation.resume(true)
                return@launch
            }
            val response = kotlin.runCatching {
                DIDApi.checkTextRisk(promptInput)
            }.getOrNull()
            continuation.resume(response != null && response.success && response.data?.riskLevel == "PASS")
        }
    }

    fun clearText(clear: Boolean) {
        _clearText.setValue(clear)
    }

}
