/*
 * Contract for setting the bottom navigation bar's visibility from an integer value.
 */
package com.selverex.tobap.ui.common

interface IBarVisibility {
    fun setBottomNavigationBarVisibility(visibility: Int)
}
