/*
 * Hosts a WebView that shows a profiles page and connects it to the app's view models, file
 * pickers and back navigation. The WebView is built once per fragment instance. It is re-added to
 * the placeholder each time the view is created and detached in onDestroyView, so its page and
 * history survive view recreation, and it is destroyed only in onDestroy. Network state chooses
 * between the no-internet layout and the WebView. While no page has loaded, the fragment asks
 * ProfilesViewModel for a web token and loads the URL it publishes. File inputs on the page store
 * a pending callback, show a gallery/camera dialog and check permissions, and onActivityResult or
 * resetCallBack completes that callback.
 */
package com.selverex.tobap.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListAdapter

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.selverex.tobap.R
import com.selverex.tobap.common.utility.DocumentUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.common.utility.PermissionsUtils
import com.selverex.tobap.databinding.FragmentProfilesBinding
import com.selverex.tobap.model.viewmodel.LoginViewModel
import com.selverex.tobap.model.viewmodel.NetworkViewModel
import com.selverex.tobap.model.viewmodel.ProfilesViewModel
import com.selverex.tobap.ui.common.ErrorHandler
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.IOnLogoutListener
import com.selverex.tobap.ui.common.checkExit
import com.selverex.tobap.ui.common.showToast
import com.selverex.tobap.view.CustomProgressBar
import com.selverex.tobap.view.CustomProgressBarView
import com.selverex.tobap.view.profileswebview.ILoaderInterceptor
import com.selverex.tobap.view.profileswebview.ProfilesWebViewClient

import java.net.CookieHandler
import java.net.CookiePolicy

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * ILoaderInterceptor feeds page-load results into mPageIsLoaded, IBackButtonListener and
 * IBackPressed route back presses to callBackPressed, and IOnLogoutListener hands logout and
 * version events to LoginViewModel.
 */
class ProfilesFragment : Fragment(), IBackButtonListener, ILoaderInterceptor,
    CustomProgressBarView.IBackPressed, IOnLogoutListener {

    companion object {

        /**
         * Bundle key for mPageIsLoaded, written in onSaveInstanceState and read in onCreate.
         */
        private const val SAVED_INSTANCE_PAGE_IS_LOADED = "saved_instance_page_is_loaded"
        /**
         * Bundle key for mCameraPath, so a pending camera capture keeps its target path across
         * recreation.
         */
        private const val CAMERA_PHOTO_PATH = "camera_photo_path"
    }

    private lateinit var mBinding: FragmentProfilesBinding
    /**
     * Created once in initWebView and reused across view recreation; most methods check
     * isInitialized before touching it.
     */
    private lateinit var mWebView: WebView
    /**
     * Receives this fragment as loaderInterceptor. destroyWebView destroys it and detaches the
     * interceptor.
     */
    private var mProfilesWebViewClient: ProfilesWebViewClient? = null

    /**
     * Set from finishLoad. While true, webUrl emissions and reconnects do not reload the page. It
     * is restored from saved state but reset to false whenever a new WebView is built.
     */
    private var mPageIsLoaded = false

    /**
     * sharedViewModel gives the activity-scoped instance, so network and login state are shared
     * with other fragments; ProfilesViewModel belongs to this fragment alone.
     */
    private val mNetworkViewModel: NetworkViewModel by sharedViewModel()
    private val mProfilesViewModel: ProfilesViewModel by viewModel()
    private val mLoginViewModel: LoginViewModel by sharedViewModel()

    /**
     * The single-Uri callback of the older chooser hooks. Because both entry points call
     * resetCallBack first, at most one of these two callbacks is pending at a time.
     */
    private var mUploadMsg: ValueCallback<Uri>? = null
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * toString returns the label because ArrayAdapter writes an item's toString into R.id.text;
     * icon is a drawable resource id bound in listAdapter.getView.
     */
    inner class Item internal constructor(val text: String, val icon: Int) {

        override fun toString(): String {
            return text
        }

    }

    /**
     * Registered under the name evidenceMeAndroidHandlers, so page scripts can call these methods.
     * WebView invokes them on its own background thread, not the main thread.
     */
    inner class JavascriptInterface {

        @android.webkit.JavascriptInterface
        fun openObservation(id: Int) {
            mProfilesViewModel.onGetObservationDetails(id)
        }

        @android.webkit.JavascriptInterface
        fun refreshClassesAndLearners() {
            mLoginViewModel.onRefreshClassesAndLearners()
        }

    }

    /**
     * Order matters: index 0 is the gallery and index 1 is the camera, matching the which values
     * handled in showDocumentDialog.
     */
    private var mItems: Array<Item> = emptyArray()
    /**
     * Path of the file the camera was asked to write, or empty when there is none.
     * onActivityResult passes it to getSelectedResult, and resetCallBack deletes the file if the
     * photo is never delivered.
     */
    private var mCameraPath = ""

    /**
     * Routes page file inputs to the chooser dialog and replaces JavaScript confirm and prompt
     * with AppCompat dialogs.
     */
    private val webChromeClient = object : WebChromeClient() {

        // Hidden file chooser callbacks of older WebView versions
        fun openFileChooser(uploadMsg: ValueCallback<Uri>?) {
            selectUpload(uploadMsg)
        }

        fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String) {
            selectUpload(uploadMsg)
        }

        override fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String,
                            capture: String) {
            selectUpload(uploadMsg)
        }

        override fun onShowFileChooser(webView: WebView?,
                                       filePathCallback: ValueCallback<Array<Uri>>?,
                                       fileChooserParams: FileChooserParams?): Boolean {
            // Any earlier pending callback is answered empty first. Returning true takes ownership
            // of filePathCallback, which must later get onReceiveValue from onActivityResult or
            // resetCallBack.
            resetCallBack()
            mFilePathCallback = filePathCallback
            // The chooser title may be null, and then the dialog is shown without a title.
            showDocumentDialog(fileChooserParams?.title)
            return true
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun onPermissionRequest(request: PermissionRequest?) {
            if (request!!.resources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                request.grant(request.resources)
            }
        }

        override fun onJsConfirm(view: WebView?, url: String?, message: String?,
                                 result: JsResult?): Boolean {
            // Every way out of the dialog settles result: OK confirms, while Cancel, back or an
            // outside tap cancel. An unsettled result would leave the page's confirm call waiting.
            // Returning true suppresses WebView's default dialog.
            val alertDialog = AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(this@ProfilesFragment.getString(R.string.button_string_ok)) { _, _ ->
                    result?.confirm()
                }
                .setNegativeButton(this@ProfilesFragment.getString(R.string.button_string_cancel)) { _, _ ->
                    result?.cancel()
                }
                .setOnCancelListener {
                    result?.cancel()
                }
            alertDialog.show()
            return true
        }

        override fun onJsPrompt(view: WebView?, url: String?, message: String?,
                                defaultValue: String?, result: JsPromptResult?): Boolean {
            // The input starts with the page's default value, and OK returns the edited text to
            // the page.
            val editText = EditText(requireContext())
            editText.inputType = InputType.TYPE_CLASS_TEXT
            editText.setText(defaultValue)
            editText.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColorBlack))
            editText.background = ContextCompat.getDrawable(requireContext(), R.drawable.edit_text_border)
            // This dialog has no negative button, so a refusal only arrives through the cancel
            // listener, by back or an outside tap.
            val alertDialog = AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setView(editText)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(this@ProfilesFragment.getString(R.string.button_string_ok)) { _, _ ->
                    result?.confirm(editText.text.toString())
                }
                .setOnCancelListener {
                    result?.cancel()
                }
            alertDialog.show()
            // The margins are applied after show(), once the dialog has placed the EditText in its
            // frame. getDimension returns pixels, and toInt truncates, so 16.8 px becomes 16.
            val margin: Int = this@ProfilesFragment.resources.getDimension(R.dimen.edit_text_margin).toInt()
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
            params.setMargins(margin, 0, margin, 0)
            editText.layoutParams = params
            return true
        }

    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the activity window is stretched to full size each time this
        // screen becomes visible.
        requireActivity().window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gallery = getString(R.string.info_string_choose_photo)
        val camera = getString(R.string.info_string_take_photo)
        // Labels are resolved once per instance, and the array order fixes the indices used by the
        // chooser dialog.
        mItems = arrayOf(
            Item(gallery, R.drawable.ic_photo_black_24dp),
            Item(camera, R.drawable.ic_photo_camera_black_24dp))
        // The bundle is null on first creation, so the defaults false and "" stay in place.
        savedInstanceState?.let {
            mPageIsLoaded = it.getBoolean(SAVED_INSTANCE_PAGE_IS_LOADED)
            mCameraPath = it.getString(CAMERA_PHOTO_PATH) ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_profiles, container, false
        )
        // Lets data-binding expressions in the layout observe LiveData for as long as the view
        // exists.
        mBinding.lifecycleOwner = viewLifecycleOwner
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called before the observers are attached in onActivityCreated.
        mProfilesViewModel.onErrorsShown()
        // The WebView is built only once. On later view creations the same instance is
        // re-attached, which requires the removeView in onDestroyView, because a view that still
        // has a parent cannot be added again.
        if (!::mWebView.isInitialized) {
            initWebView()
        }
        mBinding.webViewPlaceholderNavigation.addView(mWebView)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViewModelObservers()
    }

    private fun initWebView() {
        mWebView = WebView(requireContext())
        // A fresh WebView has no page yet, whatever flag was restored.
        mPageIsLoaded = false
        mWebView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT)
        initWebViewSettings(mWebView)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebViewSettings(webView: WebView) {
        // Returns early unless mWebView has been assigned; initWebView assigns it before calling
        // here.
        if (!::mWebView.isInitialized) return
        mProfilesWebViewClient = ProfilesWebViewClient(requireContext())
        mProfilesWebViewClient?.loaderInterceptor = this
        // The client gets this fragment as interceptor, so its finishLoad calls update
        // mPageIsLoaded.
        mProfilesWebViewClient?.let { webView.webViewClient = it }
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
        // Pages loaded from file URLs get no cross-origin access, even though allowFileAccess is
        // on.
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        // Lollipop and later allow third-party cookies per WebView. Older versions install a
        // process-wide java.net cookie handler that accepts all cookies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        } else {
            CookieHandler.setDefault(java.net.CookieManager(null, CookiePolicy.ACCEPT_ALL))
        }

        // The cache mode is chosen once, at creation time. When offline, cached copies are used
        // even if expired, and a later change in connectivity does not update this setting.
        if (NetworkUtils.isConnected()) {
            settings.cacheMode = WebSettings.LOAD_DEFAULT
        } else {
            settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
        // Downloads are not handled inside the WebView; their URLs go to an external viewer
        // through openBrowser.
        webView.setDownloadListener { url: String?, _, _, _, _ ->
            openBrowser(url)
        }
        webView.webChromeClient = webChromeClient
        webView.addJavascriptInterface(JavascriptInterface(),"evidenceMeAndroidHandlers")
    }

    private fun openBrowser(url: String?) {
        // The first attempt is a plain VIEW intent typed text/html. If no activity takes it, the
        // intent is retried with CATEGORY_BROWSABLE, and if that also fails a toast asks for a
        // browser.
        val browse = Intent(Intent.ACTION_VIEW)
        browse.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        browse.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        browse.setDataAndType(Uri.parse(url), "text/html")
        try {
            startActivity(browse)
        } catch (e: java.lang.Exception) {
            try {
                browse.addCategory(Intent.CATEGORY_BROWSABLE)
                startActivity(browse)
            } catch (ex: java.lang.Exception) {
                showToast(getString(R.string.string_need_browser))
            }
        }
    }

    private fun selectUpload(uploadMsg: ValueCallback<Uri>?) {
        // Mirrors onShowFileChooser for the older single-Uri hooks. Any earlier callback is
        // answered empty before the new one is stored.
        resetCallBack()
        mUploadMsg = uploadMsg
        showDocumentDialog()
    }

    override fun finishLoad(result: Boolean) {
        // A false result keeps the reconnect path in the network observer able to request a new
        // token.
        mPageIsLoaded = result
    }

    override fun startLoad() {
    }

    private fun initViewModelObservers() {
        mNetworkViewModel.isConnected.observe(
            viewLifecycleOwner,
            { isConnected: Boolean? ->
                if (::mWebView.isInitialized) {
                    // A null value counts as disconnected. On reconnect with no page yet loaded,
                    // any partial load is stopped, the URL is cleared and a token is requested.
                    // The webUrl observer then loads whatever URL is published while mPageIsLoaded
                    // is still false.
                    if (isConnected == null || !isConnected) {
                        mBinding.noInternetLayout.visibility = View.VISIBLE
                        mWebView.visibility = View.GONE
                    } else {
                        mBinding.noInternetLayout.visibility = View.GONE
                        mWebView.visibility = View.VISIBLE
                        if (!mPageIsLoaded) {
                            mWebView.stopLoading()
                            mProfilesViewModel.onClearUrl()
                            mProfilesViewModel.onRequestWebToken()
                        }
                    }
                }
            }
        )
        mProfilesViewModel.errors.observe(viewLifecycleOwner, {
            it?.let { errors ->
                ErrorHandler.handleCritical(errors, this)
                mBinding.noInternetLayout.visibility = View.VISIBLE
                mWebView.visibility = View.GONE
                mProfilesViewModel.onErrorsShown()
            }
        })
        mProfilesViewModel.webUrl.observe(viewLifecycleOwner, {
            it?.let {
                // LiveData redelivers its last value to each new observer. This check stops that
                // replay from reloading a page the retained WebView already shows.
                if (!mPageIsLoaded) mWebView.loadUrl(it)
            }
        })
        mProfilesViewModel.spinner.observe(viewLifecycleOwner, {
            // Both null and false hide the spinner.
            if (it == true) showProgressBar() else hideProgressBar()
        })
        mProfilesViewModel.observationId.observe(viewLifecycleOwner, {
            it?.let {
                // Only non-null ids navigate, and the id is cleared before navigation starts.
                mProfilesViewModel.onClearObservationId()
                findNavController().navigate(
                    ProfilesFragmentDirections
                        .actionProfilesFragmentToObservationDetailsFragment(it)
                )
            }
        })
    }

    private fun hideProgressBar() {
        CustomProgressBar.hide()
    }

    private fun showProgressBar() {
        // getColor with a theme exists from API 23, and older versions use the one-argument form.
        // Passing this as IBackPressed sends back presses during loading to
        // progressBarBackPressed.
        CustomProgressBar.show(childFragmentManager, this, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getColor(R.color.grey, null)
        } else {
            resources.getColor(R.color.grey)
        })
    }

    private fun destroyWebView() {
        // Runs only from onDestroy, after onDestroyView has detached the view. Loading stops, a
        // blank page replaces content, history is cleared and the client is detached from this
        // fragment before the WebView itself is destroyed.
        if (::mWebView.isInitialized) {
            mWebView.stopLoading()
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            mWebView.clearHistory()
            mProfilesWebViewClient?.destroy()
            mProfilesWebViewClient?.loaderInterceptor = null
            mWebView.destroy()
        }
    }

    private fun callBackPressed() {
        // Expects mWebView to be initialized. If the WebView is hidden or has no history,
        // checkExit decides whether to finish every activity in the task affinity.
        if (mWebView.visibility != View.VISIBLE || !mWebView.canGoBack()) {
            if (checkExit()) {
                requireActivity().finishAffinity()
            }
            return
        }
        val webBackForwardList = mWebView.copyBackForwardList()
        if (webBackForwardList != null &&
            webBackForwardList.currentIndex > 0) {
            val url = webBackForwardList
                .getItemAtIndex(webBackForwardList.currentIndex - 1).url
            // Going back to a local file page means leaving the profiles screen
            if (url.startsWith("file:")) {
                if (checkExit()) {
                    requireActivity().finishAffinity()
                }
                return
            }
            mWebView.goBack()
        }
    }

    override fun progressBarBackPressed(): Boolean {
        // Back presses during loading follow the same path as normal ones.
        return onBackPressed()
    }

    override fun onBackPressed(): Boolean {
        callBackPressed()
        // Always returns true, so the host treats every back press as consumed here.
        return true
    }

    override fun onResume() {
        super.onResume()
        if (::mWebView.isInitialized) mWebView.onResume()
        // Lets the view model restate spinner state after returning to the screen.
        mProfilesViewModel.refreshSpinnerState()
    }

    override fun onPause() {
        // The WebView is paused before the fragment itself.
        if (::mWebView.isInitialized) mWebView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        destroyWebView()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A pending file callback is answered empty and an unused camera file is deleted when the
        // view goes. Only the view is detached here; the WebView is kept for the next
        // onCreateView.
        resetCallBack()
        try {
            mBinding.webViewPlaceholderNavigation.removeView(mWebView)
        } catch (e: Exception) {
        }
    }

    /**
     * A new adapter is built on each access. getView reuses the row from super, which already
     * holds the label, and adds the icon. The row layout must contain R.id.item with R.id.img
     * inside it, or the !! throws.
     */
    private val listAdapter: ListAdapter
        get() = object : ArrayAdapter<Item?>(
            requireContext(),
            R.layout.view_select_dialog,
            R.id.text,
            mItems) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                val imageView = view.findViewById<LinearLayout>(R.id.item)!!.findViewById<ImageView>(R.id.img)!!
                imageView.setImageResource(mItems[position].icon)
                return view
            }
        }

    private fun showDocumentDialog(title: CharSequence? = null) {
        // The previous camera path is cleared here without deleting its file.
        mCameraPath = ""
        // create a list of options to be added to the dialog
        context?.let { context ->
            AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog)
                .setAdapter(listAdapter) { _: DialogInterface?, which: Int ->
                    when (which) {
                        0 -> choosePhotoFromGallery()
                        1 -> takePhotoFromCamera()
                    }
                }.also {
                    if (title != null) it.setTitle(title)
                }.show()
        }
    }

    private fun choosePhotoFromGallery() {
        // The codes 1002 and 1003 are shared with onRequestPermissionsResult. When checkPermission
        // returns false this stops, and onRequestPermissionsResult calls back in once a grant
        // arrives.
        if (!PermissionsUtils.checkPermission(this@ProfilesFragment, 1002)) return
        DocumentUtils.choosePhotoFromGallery(this@ProfilesFragment)
    }

    private fun takePhotoFromCamera() {
        if (!PermissionsUtils.checkPermission(this@ProfilesFragment, 1003)) return
        val path = DocumentUtils.capturePhoto(this@ProfilesFragment)
        // A null or empty path means no capture was started, so the pending callback is answered
        // empty at once.
        if (path.isNullOrEmpty()) {
            resetCallBack()
        } else {
            mCameraPath = path
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 1002 || requestCode == 1003) {
            // Every listed permission must be granted. For example, grants [GRANTED, DENIED] clear
            // the pending callback and show the snackbar. An empty grantResults array changes
            // nothing.
            if (grantResults.isNotEmpty()) {
                var isGranted = true
                for (index in permissions.indices) {
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        isGranted = false
                        break
                    }
                }
                if (isGranted) {
                    when (requestCode) {
                        1002 -> choosePhotoFromGallery()
                        1003 -> takePhotoFromCamera()
                    }
                } else {
                    resetCallBack()
                    PermissionsUtils.showNoPermissionSnackbar(this@ProfilesFragment)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A non-OK result, or no Uris from getSelectedResult, goes through resetCallBack, which
        // also deletes an unused camera file.
        val results = if (resultCode == Activity.RESULT_OK)
            DocumentUtils.getSelectedResult(requestCode, data, mCameraPath)
        else
            ArrayList()
        if (results.isEmpty()) {
            resetCallBack()
            return
        }
        when {
            mUploadMsg != null -> {
                // The older callback accepts one Uri, so only the first result is delivered; the
                // array callback gets all of them.
                mUploadMsg?.onReceiveValue(results[0])
                mUploadMsg = null
            }
            mFilePathCallback != null -> {
                mFilePathCallback?.onReceiveValue(results.toTypedArray())
                mFilePathCallback = null
            }
            else -> {
                resetCallBack()
            }
        }
        // Clearing the path after delivery keeps a later resetCallBack from deleting a photo the
        // page now holds.
        mCameraPath = ""
    }

    private fun resetCallBack() {
        // Both callbacks are always answered, with Uri.EMPTY or an empty array, so the page's file
        // input completes and the WebView can open a chooser again.
        if (mCameraPath.isNotEmpty()) {
            DocumentUtils.deleteFile(mCameraPath)
            mCameraPath = ""
        }
        mUploadMsg?.onReceiveValue(Uri.EMPTY)
        mUploadMsg = null
        mFilePathCallback?.onReceiveValue(emptyArray())
        mFilePathCallback = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the flag and the camera path under the keys that onCreate reads back.
        outState.putBoolean(SAVED_INSTANCE_PAGE_IS_LOADED, mPageIsLoaded)
        outState.putString(CAMERA_PHOTO_PATH, mCameraPath)
    }

    override fun onLogout() {
        // Both IOnLogoutListener callbacks forward to LoginViewModel with the host activity.
        mLoginViewModel.onLogout(requireActivity())
    }

    override fun onVersionDeprecated() {
        mLoginViewModel.onVersionDeprecated(requireActivity())
    }

}
