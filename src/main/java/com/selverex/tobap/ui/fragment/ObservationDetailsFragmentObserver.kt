/*
 * Adapts a function to a lifecycle Observer, passing each changed value to it. Equality and hash
 * code follow the wrapped function, so two adapters around the same function count as the same
 * observer.
 */
package com.selverex.tobap.ui.fragment

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class ObservationDetailsFragmentObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
  override fun equals(other: Any?): Boolean {
    val result = when {
      other !is Observer<*> -> false
      other !is FunctionAdapter -> false
      else -> this.getFunctionDelegate() == other.getFunctionDelegate()
    }
    return result
  }

  override fun getFunctionDelegate(): Function<*> =
    function

  override fun hashCode(): Int = getFunctionDelegate().hashCode()

  override fun onChanged(value: Any?) {
    function.invoke(value)
  }
}
