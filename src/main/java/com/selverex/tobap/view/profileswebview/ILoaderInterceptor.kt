/*
 * Interface for receiving the start and the success or failure of a page load.
 */
package com.selverex.tobap.view.profileswebview

interface ILoaderInterceptor {
    fun startLoad()
    fun finishLoad(result: Boolean)
}
