/*
 * Tracks one main-frame page load at a time for a WebView and reports its start and outcome to an
 * optional ILoaderInterceptor. onPageStarted begins tracking a URL and arms a timeout on the main
 * looper. onReceivedError marks the load as failed. onPageFinished or the timeout then ends it
 * with finishLoad and clears the tracked URL, so the next start is accepted. URLs are compared by
 * prefix after trailing slashes are stripped, and a redirect restarts tracking on the new URL.
 */
package com.selverex.tobap.view.profileswebview

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.annotation.RequiresApi

import com.selverex.tobap.R
import com.selverex.tobap.common.utility.NetworkUtils

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class ProfilesWebViewClient(private val context: Context) : WebViewClient() {

    /**
     * URL of the load being tracked, with trailing slashes removed; null means no load is tracked,
     * so the next onPageStarted begins a new one.
     */
    private var mUrl: String? = null
    var loaderInterceptor: ILoaderInterceptor? = null
    /**
     * Stops one load from being reported twice: onPageFinished or the timeout sets it, and a new
     * start clears it.
     */
    private var mLoadingFinished = false
    private var mLoadingError = false
    private var mLoadingStartTime: Long = 0
    /**
     * Main-frame URL recorded by onReceivedError; a later onPageStarted whose URL begins with it
     * ends the current load as failed.
     */
    private var mOnErrorUrl: String? = null
    private var mGoBack = false
    /**
     * Held weakly so a pending timeout does not keep the WebView alive; if the WebView has been
     * collected, the timeout reports nothing to the interceptor.
     */
    private var mReferenceWebView: WeakReference<WebView?>? = null

    @set:Synchronized
    var updateTime: Long? = null
    /**
     * Uses the main looper, so the timeout runs on the same thread as the WebView callbacks that
     * read and clear these fields.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Runs only if neither onPageFinished nor a new start cancelled it; it ends the load as
     * failed, stops the WebView and swallows any exception from stopLoading or finishLoad.
     */
    private val mPageLoadingTimeoutHandlerTask = Runnable {
        ProfilesWebViewLog.d("Web page loading timeout: $mUrl")
        if (!mLoadingFinished && mUrl != null) {
            mLoadingFinished = true
            mGoBack = false
            mLoadingError = false
            mOnErrorUrl = null
            mUrl = null
            val loadingTime = System.currentTimeMillis() - mLoadingStartTime
            if (mReferenceWebView != null) {
                val webView = mReferenceWebView!!.get()
                webView?.apply {
                    try {
                        stopLoading()
                        if (loaderInterceptor != null) {
                            loaderInterceptor!!.finishLoad(false)
                        }
                    } catch (ignore: Exception) {
                    }
                }
            }
            showToast("Web page loading error: $loadingTime")
        } else {
            showToast("Web page loading error: " + 123456789L)
        }
    }

    companion object {
        /**
         * Timeouts in milliseconds, chosen in onPageStarted: 60 s when online on API 23+, 120 s
         * when online below API 23, and 20 s when offline.
         */
        private val LOADING_ERROR_TIMEOUT = TimeUnit.SECONDS.toMillis(60)
        private val LOADING_ERROR_TIMEOUT_API22 = TimeUnit.SECONDS.toMillis(120)
        private val LOADING_ERROR_TIMEOUT_NO_INTERNET = TimeUnit.SECONDS.toMillis(20)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // Errors that arrive while no load is tracked, or for sub-resources, are ignored.
        if (mUrl == null || request?.isForMainFrame == false) {
            return
        }
        var errorMessage = ""
        // Only the first error of a load is logged, and only on API 23+.
        if (!mLoadingError && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            errorMessage = "" + error?.errorCode + ", " + error?.description
            ProfilesWebViewLog.d("onReceivedError: $errorMessage")
        }
        mLoadingError = true
        // Recorded so onPageStarted can recognise a restart of the failing URL; a null request
        // passes the guard above and sets this to null.
        mOnErrorUrl = removeLastSlash(request?.url?.toString())
    }

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // The legacy callback has no main-frame flag, so any error during a tracked load marks it
        // as failed.
        if (mUrl == null) {
            return
        }
        var errorMessage = ""
        errorMessage = "" + errorCode + ", " + description
        if (!mLoadingError) {
            ProfilesWebViewLog.d("onReceivedError: $errorMessage")
        }
        mLoadingError = true
        mOnErrorUrl = removeLastSlash(failingUrl)
    }

    private fun checkOverridingUrl(): Boolean {
        // Returning true cancels the WebView navigation, so every link is blocked while offline.
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(context, context.getString(R.string.message_need_internet), Toast.LENGTH_LONG).show()
            return true
        }
        return false
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return overrideUrlLoading(view, request?.url?.toString())
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return overrideUrlLoading(view, url)
    }

    @Suppress("NewerSdk")
    private fun overrideUrlLoading(view: WebView?, url: String?): Boolean {
        val correctUrl = removeLastSlash(url)
        val needOverrideUrlLoading = checkOverridingUrl()
        // mLoadingFinished starts out false, so this branch also runs before the first page has
        // started.
        if (!mLoadingFinished) {
            if (needOverrideUrlLoading) {
                // When offline, tries to close the tracked load now; onPageFinished acts only if
                // correctUrl begins with mUrl.
                onPageFinished(view, correctUrl)
            } else {
                ProfilesWebViewLog.d("shouldOverrideUrlLoading: $correctUrl")
                showToast("Redirect detected: $correctUrl")
                // Clearing mUrl makes onPageStarted treat the redirect target as a new load, which
                // calls startLoad again and rearms the timeout.
                mUrl = null
                onPageStarted(view, correctUrl, null)
            }
        }
        return needOverrideUrlLoading
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        return null
    }

    @Deprecated("Deprecated in Java")
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return null
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        val correctUrl = removeLastSlash(url)

        // Only the first onPageStarted of a load is taken; later ones either go to the error
        // branch below or are ignored.
        if (mUrl == null) {
            ProfilesWebViewLog.d("onPageStarted: $correctUrl")
            loaderInterceptor?.let {
                it.startLoad()
            }
            mUrl = correctUrl
            mLoadingError = false
            mLoadingFinished = false
            mLoadingStartTime = System.currentTimeMillis()
            // Cancels any timeout left from an earlier load before a new one is armed.
            mHandler.removeCallbacks(mPageLoadingTimeoutHandlerTask)
            val timeout: Long =
                if (NetworkUtils.isConnected()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        LOADING_ERROR_TIMEOUT
                    } else {
                        LOADING_ERROR_TIMEOUT_API22
                    }
                } else {
                    LOADING_ERROR_TIMEOUT_NO_INTERNET
                }
            mReferenceWebView = WeakReference(view)
            mHandler.postDelayed(mPageLoadingTimeoutHandlerTask, timeout)
        } else if (startsWith(correctUrl, mOnErrorUrl)) {
            mUrl = correctUrl
            mLoadingError = true
            mLoadingFinished = false
            onPageFinished(view, correctUrl)
        }

    }

    override fun onPageFinished(view: WebView?, url: String?) {
        ProfilesWebViewLog.d("onPageFinished: $url")

        val correctUrl = removeLastSlash(url)
        if (startsWith(correctUrl, mUrl)) {

            if (!mLoadingFinished) {
                ProfilesWebViewLog.d("Page ")
                mLoadingFinished = true
                mHandler.removeCallbacks(mPageLoadingTimeoutHandlerTask)
                val loadingTime = System.currentTimeMillis() - mLoadingStartTime
                loaderInterceptor?.let {
                    // The load counts as a success only if no error was recorded and the URL does
                    // not begin with "file".
                    it.finishLoad(!mLoadingError && !(url?.startsWith("file") ?: false))
                }
                if (!mLoadingError) {
                    showToast("Web page loading success: $loadingTime")
                } else {
                    showToast("Web page loading error: $loadingTime")
                }
                mGoBack = false
                mOnErrorUrl = null
                // Clearing mUrl lets the next onPageStarted begin a new load.
                mUrl = null
            }

        }
    }

    private fun removeLastSlash(url: String?): String? {
        if (url == null) {
            return null
        }
        var result = url
        while (result?.endsWith("/") == true) {
            result = result.substring(0, result.length - 1)
        }
        return result
    }

    private fun startsWith(str: String?, prefix: String?): Boolean {
        // Returns false if either side is null, so a missing tracked URL or error URL never
        // matches.
        if (str == null || prefix == null) {
            return false
        }
        return str.startsWith(prefix)
    }

    fun destroy() {
        // Cancels the pending timeout and drops the interceptor, so no further callback reaches
        // it.
        mHandler.removeCallbacks(mPageLoadingTimeoutHandlerTask)
        loaderInterceptor = null
    }

    fun setGoBackPressed() {
        mGoBack = true
    }

    private fun showToast(message: String) {
    }
}
