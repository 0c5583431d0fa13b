/*
 * Hands out the fragment's host activity lazily, throwing through requireActivity if the fragment
 * is detached at call time.
 */
package com.selverex.tobap.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import kotlin.jvm.functions.Function0

class FragmentActivityProvider(private val fragment: Fragment) : Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
