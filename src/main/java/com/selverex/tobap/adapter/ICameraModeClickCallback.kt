/*
 * Camera mode click and long-click callbacks, each given a resource name.
 */
package com.selverex.tobap.adapter

interface ICameraModeClickCallback {
    fun onClick(resourceName: String)
    fun onLongClick(resourceName: String): Boolean
}
