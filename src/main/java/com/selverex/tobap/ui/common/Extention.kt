/*
 * Holds the last back-press time that all checkExit calls share.
 */
package com.selverex.tobap.ui.common

object Extention {
    var backPressedTime: Long = 0
}
