/*
 * Contract for a single action that navigates to the observations destination.
 */
package com.selverex.tobap.ui.common

interface IBottomNavigationAction {
    fun navigateToObservations()
}
