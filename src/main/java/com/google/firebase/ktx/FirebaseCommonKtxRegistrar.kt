/*
 * Provides one Firebase component, a library version entry naming fire-core-ktx. @Keep stops code
 * shrinking from removing this class.
 */
package com.google.firebase.ktx

import androidx.annotation.Keep
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent

@Keep
class FirebaseCommonKtxRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> =
        listOf(LibraryVersionComponent.create("fire-core-ktx", "20.0.0"))
}
