/*
 * Returns the fragment's host activity on each call. requireActivity throws IllegalStateException
 * if the fragment is not attached.
 */
package com.selverex.tobap.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class SharedViewModelActivityLambda(
    private val thisSharedViewModel: Fragment
) : Lambda<FragmentActivity>(0), Function0<FragmentActivity> {
  override fun invoke(): FragmentActivity {
    val result = thisSharedViewModel.requireActivity()
    return result
  }
}
