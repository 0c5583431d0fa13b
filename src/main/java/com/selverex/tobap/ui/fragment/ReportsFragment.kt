/*
 * Shows a bundled reports page in a WebView that the fragment creates once and reattaches to a
 * placeholder each time its view is rebuilt. The shared network view model's connectivity value
 * switches between that page and a no-internet message. Links with the reports scheme are
 * intercepted and, when online and not in offline mode, ask the reports view model for a web
 * token. The view model then publishes a URL that is handed to CommonUtils.openUrl, along with
 * spinner and error states that drive the progress bar and critical error handling.
 */
package com.selverex.tobap.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.selverex.tobap.R
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.CommonUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.databinding.FragmentReportsBinding
import com.selverex.tobap.model.viewmodel.LoginViewModel
import com.selverex.tobap.model.viewmodel.NetworkViewModel
import com.selverex.tobap.model.viewmodel.ReportsViewModel
import com.selverex.tobap.ui.common.ErrorHandler
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.IOnLogoutListener
import com.selverex.tobap.ui.common.checkExit
import com.selverex.tobap.ui.common.hideKeyboard
import com.selverex.tobap.ui.common.showToast
import com.selverex.tobap.view.CustomProgressBar
import com.selverex.tobap.view.CustomProgressBarView
import java.net.CookieHandler
import java.net.CookiePolicy
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReportsFragment : Fragment(), IBackButtonListener, CustomProgressBarView.IBackPressed, IOnLogoutListener {

    /**
     * Created once per fragment instance and kept across view recreation; it is destroyed only in
     * onDestroy, not in onDestroyView.
     */
    private var mWebView: WebView? = null

    /**
     * Stops the asset page from reloading on every connected emission; showNetworkErrorPage clears
     * it so the next connected state loads the page again.
     */
    private var mReportsPageLoaded = false

    private val mNetworkViewModel by sharedViewModel<NetworkViewModel>()
    private val mReportsViewModel: ReportsViewModel by viewModel()
    private val mLoginViewModel: LoginViewModel by sharedViewModel()

    private lateinit var mReportsWebViewClient: ReportsWebViewClient

    private lateinit var binding: FragmentReportsBinding

    override fun onStart() {
        super.onStart()
        requireActivity().window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_reports, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the errors observer is registered below, so the reset happens before that
        // observer sees its first value.
        mReportsViewModel.onErrorsShown()

        if (mWebView == null) initWebView()
        // Adding works on a rebuilt view only because onDestroyView removed the WebView from the
        // old placeholder, since a View with a parent cannot be added elsewhere.
        binding.webViewPlaceholderNavigation.addView(mWebView!!)

        initViews()

        initViewModelObservers()
    }

    private fun showReportsPage() {
        binding.noInternetLayout.noInternetMessage.visibility = View.GONE
        binding.webViewPlaceholderNavigation.visibility = View.VISIBLE
        // Example: connected true loads the page and sets the flag, false shows the error page and
        // clears it, and true again reloads the page.
        if (!mReportsPageLoaded) {
            mReportsPageLoaded = true
            mWebView?.loadUrl("file:///android_asset/ReportsPage.html")
        }
    }

    private fun showNetworkErrorPage() {
        mReportsPageLoaded = false
        binding.noInternetLayout.noInternetMessage.visibility = View.VISIBLE
        binding.webViewPlaceholderNavigation.visibility = View.GONE
    }

    private fun loadWebToken(connected: Boolean) {
        // Offline mode takes precedence over connectivity: it only shows the session-expired
        // toast, with no token request and no change of page.
        if (AuthUtils.isOfflineMode) {
            showToast(getString(R.string.error_message_session_expired))
        } else if (connected)
            mReportsViewModel.onRequestWebToken()
        else showNetworkErrorPage()
    }

    private fun initViews() {
        val activity = requireActivity()
        activity.hideKeyboard()
    }

    private fun initWebView() {
        mWebView = WebView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
        mWebView?.let { webView -> initWebViewSettings(webView) }
    }

    private fun initWebViewSettings(webView: WebView) {
        // Settings are applied only after initWebView has assigned the field.
        if (mWebView == null) return
        mReportsWebViewClient = ReportsWebViewClient()
        webView.webViewClient = mReportsWebViewClient
        val settings = webView.settings

        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.allowFileAccess = true
        settings.useWideViewPort = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.defaultTextEncodingName = "UTF-8"
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false

        // From Lollipop the WebView's own CookieManager accepts third-party cookies; older
        // versions instead install a process-wide java.net cookie handler accepting all cookies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        } else {
            CookieHandler.setDefault(java.net.CookieManager(null, CookiePolicy.ACCEPT_ALL))
        }

        // The cache mode is chosen once, from connectivity at creation time, and is not changed
        // when connectivity changes later.
        if (NetworkUtils.isConnected()) {
            settings.cacheMode = WebSettings.LOAD_DEFAULT
        } else {
            settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }
            else -> {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }
        }
    }

    private fun initViewModelObservers() {
        // A null connectivity value counts as disconnected, and nothing changes while no WebView
        // exists.
        mNetworkViewModel.isConnected.observe(viewLifecycleOwner, { connected ->
            mWebView?.let {
                if (connected == null || connected == false) showNetworkErrorPage()
                else showReportsPage()
            }
        })

        // Each error is cleared right after handling so that the same value is not handled again
        // when the observer re-attaches.
        mReportsViewModel.errors.observe(
            viewLifecycleOwner,
            { errors -> errors?.let { ErrorHandler.handleCritical(errors, this); mReportsViewModel.onErrorsShown()  } })

        mReportsViewModel.spinner.observe(viewLifecycleOwner, {
            if (it == true) showProgressBar()
            else hideProgressBar()
        })

        mReportsViewModel.webUrl.observe(viewLifecycleOwner, {
            if (!it.isNullOrEmpty()) {
                // The URL is cleared before it is opened so a re-attached observer does not open
                // it a second time.
                mReportsViewModel.onClearUrl()
                CommonUtils.openUrl(requireActivity(), it)
            }
        })
    }

    /**
     * Always consumes the back press; the whole task is finished only when checkExit returns true.
     */
    override fun onBackPressed(): Boolean {
        callBackPressed()
        return true
    }

    /**
     * A back press while the progress bar is showing follows the same exit logic.
     */
    override fun progressBarBackPressed(): Boolean {
        return onBackPressed()
    }

    private fun hideProgressBar() = CustomProgressBar.hide()

    /**
     * Before Marshmallow, the single-argument getColor is used because the themed overload does
     * not exist there.
     */
    private fun showProgressBar() = CustomProgressBar.show(childFragmentManager, this, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) resources.getColor(R.color.grey, null) else resources.getColor(R.color.grey))

    /**
     * Both calls are skipped if the WebView was never created.
     */
    private fun destroyWebView() {
        with(mWebView) {
            this?.stopLoading()
            this?.destroy()
        }
    }

    private fun callBackPressed() {
        if (checkExit()) requireActivity().finishAffinity()
    }

    inner class ReportsWebViewClient : WebViewClient() {

        /**
         * Both overloads route to one helper so that newer and older API levels intercept links
         * the same way.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean = overrideUrlLoading(request?.url?.toString())

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean = overrideUrlLoading(url)

        // Links with the reports:// scheme request a web token instead of being loaded
        private fun overrideUrlLoading(url: String?): Boolean {
            // Returning true keeps the WebView from navigating to the link, while false lets it
            // load the URL itself.
            if (url != null && url.startsWith("reports://")) {
                loadWebToken(NetworkUtils.isConnected())
                return true
            } else return false
        }
    }

    /**
     * The spinner state is refreshed so the progress bar matches the view model after the fragment
     * returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        mWebView?.onResume()
        mReportsViewModel.refreshSpinnerState()
    }

    override fun onPause() {
        mWebView?.onPause()
        super.onPause()
    }

    /**
     * The WebView is destroyed here rather than in onDestroyView because it outlives individual
     * views.
     */
    override fun onDestroy() {
        destroyWebView()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // The WebView is detached so the next onViewCreated can add it to a new placeholder.
            binding.webViewPlaceholderNavigation.removeView(mWebView!!)
        } catch (e: Exception) {

        }
    }

    /**
     * Logout is delegated to the shared login view model with the host activity.
     */
    override fun onLogout() {
        val activity = requireActivity()
        mLoginViewModel.onLogout(activity)
    }

    /**
     * A deprecated-version signal is delegated to the login view model in the same way.
     */
    override fun onVersionDeprecated() {
        val activity = requireActivity()
        mLoginViewModel.onVersionDeprecated(activity)
    }
}
