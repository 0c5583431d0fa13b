/*
 * Returns the wrapped fragment itself every time it is invoked.
 */
package com.selverex.tobap.ui.fragment

import androidx.fragment.app.Fragment

import kotlin.jvm.functions.Function0

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
