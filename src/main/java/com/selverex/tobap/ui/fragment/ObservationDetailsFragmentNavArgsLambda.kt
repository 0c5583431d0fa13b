/*
 * Supplies a fragment's argument Bundle on each call and throws IllegalStateException when the
 * fragment has no arguments set.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ObservationDetailsFragmentNavArgsLambda(
    private val thisNavArgs: Fragment
) : Lambda<Bundle>(0), Function0<Bundle> {
  override fun invoke(): Bundle {
    val result = thisNavArgs.arguments
    return result ?: throw IllegalStateException("Fragment ${thisNavArgs} has null arguments")
  }
}
