/*
 * Provides one component to Firebase's component registry: a library version entry naming
 * fire-analytics-ktx and its version string.
 */
package com.google.firebase.analytics.ktx

import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent

class FirebaseAnalyticsKtxRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> =
        listOf(LibraryVersionComponent.create("fire-analytics-ktx", "20.0.0"))
}
