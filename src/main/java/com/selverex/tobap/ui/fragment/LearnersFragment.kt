/*
 * Shows the learners web page in a WebView that the fragment keeps across view recreation: it is
 * built once in onViewCreated, attached to a placeholder, detached in onDestroyView and destroyed
 * only in onDestroy. A loaded flag decides whether a page is fetched. When connectivity is
 * reported and no page is loaded, the fragment asks LearnersViewModel for a web token, then loads
 * the URL it emits. The web client reports the load result back through finishLoad. Page
 * JavaScript can select a learner, and a shared filter view model then drives navigation to
 * observations.
 */
package com.selverex.tobap.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.selverex.tobap.R
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.databinding.FragmentLearnersBinding
import com.selverex.tobap.model.viewmodel.LearnersViewModel
import com.selverex.tobap.model.viewmodel.LoginViewModel
import com.selverex.tobap.model.viewmodel.NetworkViewModel
import com.selverex.tobap.model.viewmodel.ObservationFilterViewModel
import com.selverex.tobap.ui.common.ErrorHandler
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.IBottomNavigationAction
import com.selverex.tobap.ui.common.IOnLogoutListener
import com.selverex.tobap.ui.common.checkExit
import com.selverex.tobap.view.CustomProgressBar
import com.selverex.tobap.view.CustomProgressBarView
import com.selverex.tobap.view.leanerswebview.IPageLoaderInterceptor
import com.selverex.tobap.view.leanerswebview.LearnersWebViewClient

import java.net.CookieHandler
import java.net.CookiePolicy

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LearnersFragment : Fragment(), IBackButtonListener, IPageLoaderInterceptor, CustomProgressBarView.IBackPressed, IOnLogoutListener {

    companion object {
        /**
         * Bundle key for the loaded flag, read back in onCreate.
         */
        private const val SAVED_INSTANCE_PAGE_IS_LOADED = "saved_instance_page_is_loaded"
    }

    /**
     * Label and drawable pair; toString returns only the text, so anything that renders an Item
     * through toString shows just the label.
     */
    inner class Item(val text: String, val icon: Int) {
        override fun toString(): String {
            return text
        }
    }

    private lateinit var mBinding: FragmentLearnersBinding
    private var mWebView: WebView? = null
    private var mLearnersWebViewClient: LearnersWebViewClient? = null
    /**
     * True once the web client reports a successful load; while false, the connectivity and webUrl
     * observers fetch and load the page again.
     */
    private var mPageIsLoaded = false
    private val mNetworkViewModel: NetworkViewModel by sharedViewModel()
    private val mLearnersViewModel: LearnersViewModel by viewModel()
    private val mLoginViewModel: LoginViewModel by sharedViewModel()
    private val mObservationFilterViewModel: ObservationFilterViewModel by sharedViewModel()
    private var mItems: Array<Item> = arrayOf()

    override fun onStart() {
        super.onStart()

        // Runs on every start, stretching the host activity's window to fill the screen.
        requireActivity().window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mItems = arrayOf(
            Item(
                getString(R.string.info_string_choose_photo),
                R.drawable.ic_photo_black_24dp
            ),
            Item(
                getString(R.string.info_string_take_photo),
                R.drawable.ic_photo_camera_black_24dp
            )
        )

        // Restores the loaded flag. Creating a new WebView resets it, so a fresh WebView still
        // requests a token and loads its page.
        savedInstanceState?.let { bundle ->
            mPageIsLoaded = bundle.getBoolean(SAVED_INSTANCE_PAGE_IS_LOADED)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_learners, container, false)
        mBinding.lifecycleOwner = viewLifecycleOwner

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the observers are attached in onActivityCreated.
        mLearnersViewModel.onErrorsShown()

        // The WebView outlives the fragment view, so it is created only on the first view; later
        // views reuse the same instance.
        if (mWebView == null) {
            initWebView()
        }
        // This works on a reused WebView only because onDestroyView removed it from the old
        // placeholder, since Android refuses to add a view that still has a parent.
        mBinding.webViewPlaceholderNavigation.addView(mWebView!!)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initViewModelObservers()
    }

    private fun initWebView() {
        mWebView = WebView(requireContext())
        // A fresh WebView has no page yet, whatever flag was restored.
        mPageIsLoaded = false
        mWebView!!.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        mWebView?.let { initWebViewSettings(it) }
    }

    private fun initWebViewSettings(webView: WebView) {
        if (mWebView == null) {
            return
        }
        val context = requireContext()

        // The client gets this fragment as its page loader interceptor, so its startLoad and
        // finishLoad calls land here.
        mLearnersWebViewClient = LearnersWebViewClient(context)
        mLearnersWebViewClient?.pageLoaderInterceptor = this

        mLearnersWebViewClient?.let { webView.webViewClient = it }

        webView.settings.run {
            javaScriptEnabled = true

            domStorageEnabled = true

            allowFileAccess = true

            useWideViewPort = true

            useWideViewPort = true
            loadWithOverviewMode = true

            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false

            defaultTextEncodingName = "UTF-8"

            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
            } else {
                CookieHandler.setDefault(java.net.CookieManager(null, CookiePolicy.ACCEPT_ALL))
            }

            // Chosen once, when the WebView is built: offline, cached copies are used even if
            // stale, and the network is used only when no copy exists.
            cacheMode =
                if (NetworkUtils.isConnected()) {
                    WebSettings.LOAD_DEFAULT
                } else {
                    WebSettings.LOAD_CACHE_ELSE_NETWORK
                }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
        // Page scripts see the object under this name; its annotated methods are called on a
        // WebView background thread, not the main thread.
        webView.addJavascriptInterface(JavascriptInterface(), "evidenceMeAndroidHandlers")
    }

    override fun startLoad() {
    }

    override fun finishLoad(result: Boolean) {
        // A failed load leaves the flag false, so the next connected signal requests a token and
        // loads again.
        mPageIsLoaded = result
    }

    private fun initViewModelObservers() {
        mNetworkViewModel.isConnected.observe(viewLifecycleOwner) {
            if (mWebView == null) {
                return@observe
            }

            // A null connectivity value counts as offline.
            if (!(it ?: false)) {
                mBinding.noInternetLayout.visibility = View.VISIBLE
                mWebView!!.visibility = View.GONE
            } else {
                mBinding.noInternetLayout.visibility = View.GONE
                mWebView!!.visibility = View.VISIBLE

                if (!mPageIsLoaded) {
                    // Any half-finished load is stopped before a new token is requested; the page
                    // itself is loaded later by the webUrl observer.
                    mWebView!!.stopLoading()
                    mLearnersViewModel.onClearUrl()
                    mLearnersViewModel.onRequestWebToken()
                }
            }
        }

        // Errors from the learners view model hide the WebView behind the no-internet layout, the
        // same layout shown when offline.
        mLearnersViewModel.errors.observe(viewLifecycleOwner) { errors ->
            errors?.let {
                ErrorHandler.handleCritical(it, this)
                mBinding.noInternetLayout.visibility = View.VISIBLE
                mWebView!!.visibility = View.GONE
                mLearnersViewModel.onErrorsShown()
            }
        }

        mLearnersViewModel.webUrl.observe(viewLifecycleOwner) {
            it?.let { url ->
                if (!mPageIsLoaded) {
                    mWebView!!.loadUrl(url)
                }
            }
        }

        // This observer and the filter one below share one progress bar, so the latest emission
        // wins: a false from either hides it even while the other is still busy.
        mLearnersViewModel.spinner.observe(viewLifecycleOwner) {
            if (it == true) {
                showProgressBar()
            } else {
                hideProgressBar()
            }
        }

        mObservationFilterViewModel.spinner.observe(viewLifecycleOwner) {
            if (it == true) {
                showProgressBar()
            } else {
                hideProgressBar()
            }
        }

        mObservationFilterViewModel.learnerSelectedByParent.observe(viewLifecycleOwner) {
            // The selection is cleared before navigating, so the true value is handled once and
            // not again when the observer is re-attached to a new view.
            if (it != null && it) {
                mObservationFilterViewModel.clearLearnerSelection()
                val activity = this.activity

                if (activity is IBottomNavigationAction) {
                    activity.navigateToObservations()
                }
            }
        }
    }

    private fun hideProgressBar() {
        CustomProgressBar.hide()
    }

    private fun showProgressBar() {
        // This fragment is passed as the progress bar's back listener, so back presses while it
        // shows reach progressBarBackPressed.
        CustomProgressBar.show(
            childFragmentManager, this,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                resources.getColor(R.color.grey, null)
            } else {
                resources.getColor(R.color.grey)
            }
        )
    }

    private fun destroyWebView() {
        if (mWebView != null) {
            mWebView?.stopLoading()
            // Loads an empty document and clears history, then detaches the interceptor so the
            // client no longer calls into this fragment, before the WebView is destroyed.
            mWebView?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            mWebView?.clearHistory()
            mLearnersWebViewClient?.destroy()
            mLearnersWebViewClient?.pageLoaderInterceptor = null
            mWebView?.destroy()
        }
    }

    private fun callBackPressed() {
        if (mWebView!!.visibility == View.VISIBLE && mWebView!!.canGoBack()) {
            val mWebBackForwardList = mWebView!!.copyBackForwardList()
            mWebBackForwardList?.run {
                // Example: for history file page, page1, page2 at index 2, the previous entry is
                // page1, so the WebView goes back. At index 1 the previous entry is the file page,
                // so the WebView stays put and the app closes only if checkExit agrees.
                if (currentIndex > 0) {
                    val historyUrl = getItemAtIndex(currentIndex - 1).url

                    // Going back into a local file page means leaving the learners screen
                    if (historyUrl.startsWith("file:")) {
                        if (checkExit()) {
                            requireActivity().finishAffinity()
                        }
                        return
                    }

                    mWebView!!.goBack()
                }
            }
        } else {
            // With the WebView hidden or no history, back means leaving the app, again subject to
            // checkExit.
            if (checkExit()) {
                requireActivity().finishAffinity()
            }
        }
    }

    override fun progressBarBackPressed(): Boolean {
        return this.onBackPressed()
    }

    override fun onBackPressed(): Boolean {
        callBackPressed()
        // Always true: the fragment consumes every back press, even when it neither navigates nor
        // exits.
        return true
    }

    override fun onResume() {
        super.onResume()
        if (mWebView != null) {
            // Passes the fragment's resume and pause on to the WebView, so its own pause handling
            // follows the fragment.
            mWebView!!.onResume()
        }
        // Lets the view model re-emit its spinner state after the fragment returns.
        mLearnersViewModel.refreshSpinnerState()
    }

    override fun onPause() {
        mWebView?.let { it.onPause() }
        super.onPause()
    }

    override fun onDestroy() {
        destroyWebView()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            mBinding.webViewPlaceholderNavigation.removeView(mWebView!!)
        } catch (e: Exception) {
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Stores true, whatever the current flag is. Restoring it matters only while the WebView
        // survives; a rebuilt WebView resets the flag in initWebView.
        outState.putBoolean(SAVED_INSTANCE_PAGE_IS_LOADED, true)
    }

    inner class JavascriptInterface {

        @android.webkit.JavascriptInterface
        fun openObservationsForLearner(id: Int) {
            // Called from page script with a learner id. The filter view model handles the
            // selection, and the learnerSelectedByParent observer reacts once that value turns
            // true.
            mObservationFilterViewModel.onSelectLearnerById(id)
        }
    }

    override fun onLogout() {
        // Both callbacks pass the host activity to LoginViewModel, which handles logout and
        // deprecated-version cases.
        mLoginViewModel.onLogout(requireActivity())
    }

    override fun onVersionDeprecated() {
        mLoginViewModel.onVersionDeprecated(requireActivity())
    }
}
