package com.evvozo.facee.did.dialog

import android.view.animation.Interpolator
import kotlin.math.pow
import kotlin.math.sin

class ElasticOutInterpolator(private val period: Float) : Interpolator {
    // Exponentially damped sine wave that overshoots and settles at 1
    override fun getInterpolation(input: Float): Float {
        // Input 0 gives sin(−π/2)+1 = 0; at input 1 the 2^−10 factor leaves about 1.
        return (2.0.pow((-10 * input).toDouble()) * sin(
            2 * Math.PI * (input - period / 4) / period
        ) + 1).toFloat()
    }
}
