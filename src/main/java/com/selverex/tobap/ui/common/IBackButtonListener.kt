/*
 * Contract for handlers asked to react to a back press, returning a Boolean.
 */
package com.selverex.tobap.ui.common

interface IBackButtonListener {
    fun onBackPressed(): Boolean
}
