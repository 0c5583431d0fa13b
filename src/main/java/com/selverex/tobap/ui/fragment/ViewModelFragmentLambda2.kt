/*
 * Always yields the same fragment captured at construction, with no lookup or check.
 */
package com.selverex.tobap.ui.fragment

import androidx.fragment.app.Fragment

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelFragmentLambda2(
    private val thisViewModel: Fragment
) : Lambda<Fragment>(0), Function0<Fragment> {
  override fun invoke(): Fragment = thisViewModel
}
