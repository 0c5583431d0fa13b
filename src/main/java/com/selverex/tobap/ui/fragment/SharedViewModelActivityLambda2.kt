/*
 * Yields the fragment's host activity when invoked, and requireActivity throws
 * IllegalStateException while the fragment is detached.
 */
package com.selverex.tobap.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class SharedViewModelActivityLambda2(
    private val thisSharedViewModel: Fragment
) : Lambda<FragmentActivity>(0), Function0<FragmentActivity> {
  override fun invoke(): FragmentActivity {
    return thisSharedViewModel.requireActivity()
  }
}
