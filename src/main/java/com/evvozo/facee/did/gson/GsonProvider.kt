package com.evvozo.facee.did.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonProvider {

    /**
     * Lazy, so the ThreadLocal is only constructed on the first getGson call.
     */
    private val gsonThreadLocal:  Lazy<ThreadLocal<Gson>> = lazy { GsonThreadLocal() }

    /**
     * JvmStatic lets Java call GsonProvider.getGson() without going through INSTANCE.
     */
    @JvmStatic
    fun getGson(): Gson {
        // Because get is overridden and nothing is set, each call returns a newly built Gson.
        return getGsonThreadLocal().get()
    }

    private fun getGsonThreadLocal(): ThreadLocal<Gson> {
        return gsonThreadLocal.value
    }

    private class GsonThreadLocal : ThreadLocal<Gson>() {
        // Builds a Gson whose number adapters fall back to 0 on each call
        override fun get(): Gson {
            return GsonBuilder().run {
                registerTypeAdapter(Int::class.java, IntegerDefault0Adapter(Int::class.javaPrimitiveType))
                registerTypeAdapter(Int::class.java, IntegerDefault0Adapter(Int::class.javaPrimitiveType))
                registerTypeAdapter(Double::class.java, DoubleDefault0Adapter(Double::class.javaPrimitiveType))
                registerTypeAdapter(Double::class.java, DoubleDefault0Adapter(Double::class.javaPrimitiveType))
                registerTypeAdapter(Long::class.java, LongDefault0Adapter(Long::class.javaPrimitiveType))
                registerTypeAdapter(Long::class.java, LongDefault0Adapter(Long::class.javaPrimitiveType))
                registerTypeAdapter(Float::class.java, FloatDefault0Adapter(Float::class.javaPrimitiveType))
                registerTypeAdapter(Float::class.java, FloatDefault0Adapter(Float::class.javaPrimitiveType))
            }.create()
        }

    }
}
