package com.selverex.tobap.view.leanerswebview

/**
 * Receives page-load start and end events; finishLoad reports whether the load succeeded.
 */
interface IPageLoaderInterceptor {
    fun startLoad()
    fun finishLoad(result: Boolean)
}
