/*
 * Returns the fragment it was built with, unchanged, each time it is invoked.
 */
package com.selverex.tobap.ui.fragment

import androidx.fragment.app.Fragment

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelFragmentLambda(
    private val thisViewModel: Fragment
) : Lambda<Fragment>(0), Function0<Fragment> {
  override fun invoke(): Fragment = thisViewModel
}
