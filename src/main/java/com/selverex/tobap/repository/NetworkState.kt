/*
 * The constructor is private, so states come only from LOADED, LOADING and error(), and only error
 * carries a message.
 */
package com.selverex.tobap.repository

data class NetworkState private constructor(val status: Status, val msg: String? = null) {

    companion object {
        val LOADED = NetworkState(Status.SUCCESS)
        val LOADING = NetworkState(Status.RUNNING)
        fun error(msg: String?) = NetworkState(Status.FAILED, msg)
    }
}
