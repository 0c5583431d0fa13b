/*
 * Reports whether the device has an active connected network and turns an OkHttp request body into
 * text.
 */
package com.selverex.tobap.common.utility

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import okhttp3.RequestBody
import okio.Buffer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.IOException

object NetworkUtils: KoinComponent {
    private val appContext: Context by inject()

    /**
     * Uses the Koin-injected application context.
     */
    fun isConnected(): Boolean = isConnected(appContext)

    /**
     * A null context, a missing ConnectivityManager or any exception gives false.
     */
    fun isConnected(context: Context?): Boolean {
        try {
            val cm =
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val activeNetwork: NetworkInfo? = cm?.activeNetworkInfo
            return activeNetwork != null && activeNetwork.isConnected
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8; a null body gives "" and an
     * IOException gives null.
     */
    fun bodyToString(request: RequestBody?): String? {
        return try {
            val buffer = Buffer()
            if (request == null) return ""
            request.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            null
        }
    }
}
