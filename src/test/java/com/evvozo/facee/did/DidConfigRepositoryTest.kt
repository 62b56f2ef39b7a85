/*
 * Sets a US default locale, builds the DID language list and checks that en-US comes before zh-CN,
 * that its label starts with English (United States), and that the en-US voice list is non-empty
 * with every entry tagged en-US.
 */
package com.evvozo.facee.did

import android.app.Application
import com.evvozo.facee.did.util.DidConfigRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale

/** The voice catalogue the DID page offers: languages of the user's own language come first. */
@RunWith(HostRunner::class)
@Config(application = Application::class)
class DidConfigRepositoryTest {
    @Test
    fun languagesOfTheCurrentLanguageComeFirstAndEachHasItsVoices() = runBlocking {
        com.evvozo.facee.common.AppContext.app = RuntimeEnvironment.getApplication()
        // The order expected below follows from this default, so it must be set before
        // buildLocaleMappings runs.
        Locale.setDefault(Locale.US)
        val languages = DidConfigRepository.buildLocaleMappings()!!
        assertEquals(listOf("en-US", "zh-CN"), languages.map { it.first })
        assertTrue(languages[0].second.startsWith("English (United States"))
        val english = DidConfigRepository.getConfigsByLanguage("en-US")!!
        assertTrue(english.isNotEmpty() && english.all { it.locale == "en-US" })
    }
}
