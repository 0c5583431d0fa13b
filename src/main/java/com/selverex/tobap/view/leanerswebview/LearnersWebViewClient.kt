/*
 * Tracks one main page load at a time in a WebView, reports its start and end to
 * pageLoaderInterceptor, and fails it after a timeout. mUrl holds the tracked URL with trailing
 * slashes removed; a null mUrl means no load is being tracked. onPageStarted starts tracking only
 * while mUrl is null and arms a main-thread timer; onPageFinished ends the load when the finished
 * URL starts with mUrl. Error callbacks mark the load as failed and record the failing URL, and
 * redirects pass through overrideUrlLoading. destroy should be called when the WebView is done, to
 * cancel a pending timer.
 */
package com.selverex.tobap.view.leanerswebview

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

import com.selverex.tobap.R
import com.selverex.tobap.common.utility.NetworkUtils

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class LearnersWebViewClient(private val context: Context): WebViewClient() {
    companion object {
        /**
         * Timeouts are 60 s online on Android M and later, 120 s online before M, and 20 s when
         * offline at page start.
         */
        private val LOADING_ERROR_TIMEOUT = TimeUnit.SECONDS.toMillis(60)
        private val LOADING_ERROR_TIMEOUT_API22 = TimeUnit.SECONDS.toMillis(120)
        private val LOADING_ERROR_TIMEOUT_NO_INTERNET = TimeUnit.SECONDS.toMillis(20)
    }

    private var mUrl: String? = null
    private var mLoadingError = false
    private var mLoadingFinished = false
    private var mLoadingStartTime = 0L
    /**
     * A weak reference, so the pending timer does not keep the WebView alive.
     */
    private var mReferenceWebView: WeakReference<WebView?>? = null
    private var mOnErrorUrl: String? = null
    private var mGoBack = false
    /**
     * Bound to the main looper, so the timeout runs on the UI thread, where WebView calls belong.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private val mPageLoadingTimeoutHandlerTask = Runnable {
        LearnersWebViewLog.d("Web page loading timeout: $mUrl")

        // Reaching this branch means the load is still open: state is reset to idle before the
        // WebView is stopped and the failure is reported.
        if (!mLoadingFinished && mUrl != null) {
            mLoadingFinished = true
            mGoBack = false
            mLoadingError = false
            mOnErrorUrl = null
            mUrl = null

            val time = System.currentTimeMillis() - mLoadingStartTime

            mReferenceWebView?.get()?.let {
                // Exceptions from stopLoading or the interceptor are swallowed, so the timer task
                // cannot crash the main thread.
                try {
                    it.stopLoading()

                    pageLoaderInterceptor?.finishLoad(false)
                } catch (e: Exception) {
                    // pass
                }
            }

            showToast("Web page loading error: $time")
        } else {
            showToast("Web page loading error: 123456789")
        }
    }
    var pageLoaderInterceptor: IPageLoaderInterceptor? = null
    /**
     * The getter and setter synchronize on this client, so threads other than the UI thread read a
     * consistent value.
     */
    @get:Synchronized
    @set:Synchronized
    var updateTime: Long? = null

    @Suppress("OverridingDeprecatedMember")
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Errors are ignored while no load is tracked, and for sub-resources. The failing URL is
        // kept so a later onPageStarted for it ends the load as failed.
        if (request?.isForMainFrame == false) {
            return
        }
        mUrl?.let {
            // The error code and description getters exist only from API 23 on; logging happens
            // once per failed load.
            if (!mLoadingError && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LearnersWebViewLog.d("onReceivedError: ${error?.errorCode}, ${error?.description}")
            }
            mLoadingError = true
            mOnErrorUrl = removeLastSlash(request?.url?.toString())
        }
    }

    @Suppress("DEPRECATION", "OverridingDeprecatedMember")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        mUrl?.let {
            if (!mLoadingError) {
                LearnersWebViewLog.d("onReceivedError: $errorCode, $description")
            }
            mLoadingError = true
            mOnErrorUrl = removeLastSlash(failingUrl)
        }
    }

    /**
     * Returning null lets WebView load every request itself.
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        return null
    }

    @Deprecated("Deprecated in Java")
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return null
    }

    /**
     * Returns true when offline, after showing the need-internet toast.
     */
    private fun checkOverridingUrl(): Boolean {
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(context, context.getString(R.string.message_need_internet), Toast.LENGTH_LONG).show()
            return true
        }

        return false
    }

    private fun overrideUrlLoading(view: WebView?, url: String?): Boolean {
        val s = removeLastSlash(url)
        val result = checkOverridingUrl()
        // Offline, this closes the tracked load when the blocked URL starts with mUrl; otherwise
        // the timeout fails it. Online, clearing mUrl lets onPageStarted restart tracking and the
        // timer for the redirect target.
        if (!mLoadingFinished) {
            if (result) {
                onPageFinished(view, s)
            } else {
                LearnersWebViewLog.d("shouldOverrideUrlLoading: $s")
                showToast("Redirect detected: $s")
                mUrl = null
                onPageStarted(view, s, null)
            }
        }

        // True tells WebView to cancel the navigation, and false lets it continue.
        return result
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val s = request?.url?.toString()
        return overrideUrlLoading(view, s)
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return overrideUrlLoading(view, url)
    }

    /**
     * Stripping trailing slashes makes a URL ending in "/" match the same URL without it, here and
     * in onPageFinished.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        val s = removeLastSlash(url)
        if (mUrl == null) {
            LearnersWebViewLog.d("onPageStarted: $s")

            pageLoaderInterceptor?.startLoad()

            mUrl = s
            mLoadingError = false
            mLoadingFinished = false
            mLoadingStartTime = System.currentTimeMillis()
            // Removing any earlier timer first keeps at most one timeout pending.
            mHandler.removeCallbacks(mPageLoadingTimeoutHandlerTask)

            val interval = if (NetworkUtils.isConnected()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    LOADING_ERROR_TIMEOUT
                } else {
                    LOADING_ERROR_TIMEOUT_API22
                }
            } else {
                LOADING_ERROR_TIMEOUT_NO_INTERNET
            }

            mReferenceWebView = WeakReference(view)
            mHandler.postDelayed(mPageLoadingTimeoutHandlerTask, interval)
        } else if (startsWith(s, mOnErrorUrl)) {
            mUrl = s
            mLoadingError = true
            mLoadingFinished = false

            onPageFinished(view, s)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        LearnersWebViewLog.d("onPageFinished: $url")
        // A prefix match accepts finished URLs that extend the tracked one; the flag stops a
        // second report, and a null mUrl makes the check false.
        if (startsWith(removeLastSlash(url), mUrl) && !mLoadingFinished) {
            LearnersWebViewLog.d("Page ")
            mLoadingFinished = true
            mHandler.removeCallbacks(mPageLoadingTimeoutHandlerTask)

            val time = System.currentTimeMillis() - mLoadingStartTime

            // Any URL starting with "file", such as a local page, is reported as a failure even
            // without a recorded error.
            pageLoaderInterceptor?.finishLoad(!mLoadingError && !(url?.startsWith("file") ?: false))

            if (!mLoadingError) {
                showToast("Web page loading success: $time")
            } else {
                showToast("Web page loading error: $time")
            }
            // Returning to idle lets the next onPageStarted begin a new tracked load.
            mGoBack = false
            mOnErrorUrl = null
            mUrl = null
        }
    }

    /**
     * Removes every trailing slash: "a//" becomes "a" and "/" becomes "", while null stays null.
     */
    private fun removeLastSlash(url: String?): String? {
        var s = url ?: return null
        while (s.endsWith("/")) {
            s = s.substring(0, s.length - 1)
        }

        return s
    }

    /**
     * Either side being null yields false, so nothing matches while no load or error URL is
     * recorded.
     */
    private fun startsWith(str: String?, startWith: String?): Boolean {
        if (str == null || startWith == null) {
            return false
        }

        return str.startsWith(startWith)
    }

    /**
     * Cancels the timer and drops the interceptor; the tracking fields are left as they are.
     */
    fun destroy() {
        mHandler.removeCallbacks(mPageLoadingTimeoutHandlerTask)

        pageLoaderInterceptor = null
    }

    fun setGoBackPressed() {
        mGoBack = true
    }

    private fun showToast(str: String) {
    }
}
