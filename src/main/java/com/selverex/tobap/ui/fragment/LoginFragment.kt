/*
 * Drives the login screen: it inflates a data-bound layout and sends button clicks and the
 * password keyboard's Go action to LoginViewModel. It then reacts to that view model's LiveData by
 * navigating, showing toasts, field errors, a progress overlay or announcement dialogs. Observers
 * are registered in onViewCreated against the view lifecycle, but the view model is bound to the
 * layout only in onActivityCreated. onStart changes the window's soft input mode, and onDestroy
 * restores the mode captured before the first change.
 */
package com.selverex.tobap.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.selverex.tobap.R
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.CommonUtils
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.databinding.FragmentLoginBinding
import com.selverex.tobap.model.viewmodel.LoginViewModel
import com.selverex.tobap.model.viewmodel.NetworkViewModel
import com.selverex.tobap.ui.common.ErrorHandler
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.IOnLogoutListener
import com.selverex.tobap.ui.common.checkExit
import com.selverex.tobap.ui.common.hideKeyboard
import com.selverex.tobap.ui.common.showToast
import com.selverex.tobap.view.CustomProgressBar
import com.selverex.tobap.view.CustomProgressBarView
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LoginFragment : Fragment(), IBackButtonListener, CustomProgressBarView.IBackPressed, View.OnClickListener,
    IOnLogoutListener {

    private lateinit var mBinding: FragmentLoginBinding
    /**
     * Stays null until the first onStart; the null check there keeps later onStart calls from
     * overwriting it with the mode this fragment set itself.
     */
    private var mOriginalSoftInputMode: Int? = null

    /**
     * Both view models come from sharedViewModel, so they are scoped to the host activity and
     * their state outlives this fragment's view.
     */
    private val mNetworkViewModel by sharedViewModel<NetworkViewModel>()
    private val mLoginViewModel by sharedViewModel<LoginViewModel>()

    private val mArgs by navArgs<LoginFragmentArgs>()

    /**
     * The progress overlay forwards its back presses here, so they follow the same rule as the
     * fragment's own back handling.
     */
    override fun progressBarBackPressed(): Boolean {
        return onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        requireActivity().window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Remember the current mode so it can be restored in onDestroy
        if (mOriginalSoftInputMode == null) {
            mOriginalSoftInputMode = requireActivity().window?.attributes?.softInputMode
        }
        // Starts with the keyboard hidden and resizes the window when the keyboard opens.
        requireActivity().window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false)
        mBinding.lifecycleOwner = viewLifecycleOwner

        // The toolbar's visibility is later read by onBackPressed to choose between popping the
        // stack and exiting.
        mBinding.toolbarEnabled = mArgs.toolbarEnabled
        mBinding.handler = this

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initViewModelObservers()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The layout's loginViewModel variable stays unset until this runs, after onCreateView and
        // onViewCreated.
        mBinding.loginViewModel = mLoginViewModel
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            mBinding.toolbarLayout.toolbarUpButton.id, mBinding.toolbarLayout.toolbarSubTitle.id -> {
                findNavController().popBackStack()
            }
            mBinding.btnLogin.id -> {
                requireActivity().hideKeyboard()
                // Moving focus to the logo takes it off the edit fields before the login request
                // starts.
                mBinding.logoIV.requestFocus()
                mLoginViewModel.onLoginButtonPressed()
            }
            mBinding.logButton.id -> {
                findNavController().navigate(R.id.action_loginFragment_to_logFragment)
            }
        }
    }

    private fun initViews() {
        // password
        mBinding.passwordEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                // Routes the keyboard's Go action through the same onClick branch as tapping the
                // button, so the keyboard-hiding and focus steps also run. Returning true consumes
                // the action; other actions return false and get default handling.
                mBinding.btnLogin.callOnClick()
                return@setOnEditorActionListener true
            }
            false
        }

        requireActivity().hideKeyboard()
    }

    private fun initViewModelObservers() {
        mLoginViewModel.authenticationState.observe(viewLifecycleOwner, { authenticationState ->
            when (authenticationState) {
                LoginViewModel.AuthenticationState.AUTHENTICATED -> {
                    // Only AUTHENTICATED navigates; every other state is ignored here.
                    findNavController().navigate(R.id.action_loginFragment_pop_up_to_startFragment)
                }
                else -> {
                }
            }
        })

        mLoginViewModel.toast.observe(viewLifecycleOwner, { resourceId ->
            if (resourceId != null) {
                val message = getString(resourceId)
                showToast(message)
                // Clears the toast value so the same message is not shown again when the observer
                // re-attaches after the view is recreated.
                mLoginViewModel.onToastShowed() // clear
            }
        })

        mNetworkViewModel.isConnected.observe(viewLifecycleOwner, { connected ->
            if (connected == true) {
                // Welcome data is requested on each report of a connection, but only while it has
                // not been loaded yet.
                if (mLoginViewModel.welcome.value == null) {
                    mLoginViewModel.onGetWelcome()
                }
            }
        })

        mLoginViewModel.emailError.observe(viewLifecycleOwner, {
            if (it == true) {
                mBinding.emailLayout.error = getString(R.string.login_error_email)
            } else {
                // An empty string clears a previously shown error.
                mBinding.emailLayout.error = ""
            }
        })

        mLoginViewModel.passwordError.observe(viewLifecycleOwner, {
            if (it == true) {
                mBinding.passwordLayout.error = getString(R.string.login_error_password)
            } else {
                mBinding.passwordLayout.error = ""
            }
        })

        mLoginViewModel.errors.observe(viewLifecycleOwner, {
            if (it != null) {
                // The fragment is passed as the listener whose onLogout and onVersionDeprecated
                // appear at the end of this class. onErrorsShown then clears the value so each
                // error is handled once.
                ErrorHandler.handleError(it, this)
                mLoginViewModel.onErrorsShown()
            }
        })

        mLoginViewModel.spinner.observe(viewLifecycleOwner, {
            if (it == true) {
                showProgressBar()
            } else {
                hideProgressBar()
            }
        })

        mLoginViewModel.announcement.observe(viewLifecycleOwner, {
            it?.let {
                // The announcement is a string-keyed map. Its action type picks one of three
                // dialogs, and any other value, including a missing key, skips the dialog.
                if (it["ANNOUNCEMENT_ACTION_TYPE"] == "ANNOUNCEMENT_ACTION_TYPE_1") {
                    // The dialog cannot be cancelled, so its button is the only way to reach
                    // onLoginContinue on this path.
                    AlertDialog.Builder(requireActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setMessage(it["ANNOUNCEMENT_DESCRIPTION"])
                        .setCancelable(false)

                        // positive button
                        .setPositiveButton(R.string.announcement_button_ok) { _, _ ->
                            mLoginViewModel.onClearAnnouncement()
                            mLoginViewModel.onLoginContinue()
                        }
                        .show()
                } else if (it["ANNOUNCEMENT_ACTION_TYPE"] == "ANNOUNCEMENT_ACTION_TYPE_2") {
                    // Both buttons continue the login; only the yes button opens the announcement
                    // URL first.
                    AlertDialog.Builder(requireActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setMessage(it["ANNOUNCEMENT_DESCRIPTION"])
                        .setCancelable(false)

                        // positive button
                        .setPositiveButton(R.string.announcement_button_yes) { _, _ ->
                            CommonUtils.openUrl(requireActivity(), it["ANNOUNCEMENT_URL"])
                            mLoginViewModel.onClearAnnouncement()
                            mLoginViewModel.onLoginContinue()
                        }

                        // negative button
                        .setNegativeButton(R.string.announcement_button_no) { _, _ ->
                            mLoginViewModel.onClearAnnouncement()
                            mLoginViewModel.onLoginContinue()
                        }
                        .show()
                } else if (it["ANNOUNCEMENT_ACTION_TYPE"] == "ANNOUNCEMENT_ACTION_TYPE_3") {
                    AlertDialog.Builder(requireActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setMessage(it["ANNOUNCEMENT_DESCRIPTION"])
                        .setCancelable(false)

                        // positive button
                        .setPositiveButton(R.string.announcement_button_ok) { _, _ ->
                            mLoginViewModel.onClearAnnouncement()
                            // This path never continues the login. It logs out all users, resets
                            // stored authentication, marks no user as available, leaves this
                            // screen and then opens the URL.
                            mLoginViewModel.onLogoutAllUsers()
                            PersistentUtils.resetAuthentication()
                            AuthUtils.isUserAvailable = false
                            findNavController().popBackStack()
                            CommonUtils.openUrl(requireActivity(), it["ANNOUNCEMENT_URL"])
                        }
                        .show()
                } else { // handle empty announcement
                    // Even with no dialog, the announcement is cleared and the login continues as
                    // if it had been acknowledged.
                    mLoginViewModel.onClearAnnouncement()
                    mLoginViewModel.onLoginContinue()
                }
            }
        })
    }

    private fun hideProgressBar() {
        CustomProgressBar.hide()
    }

    private fun showProgressBar() {
        // getColor with a Theme argument exists from API 23 (M); older versions use the
        // single-argument form.
        val color = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getColor(R.color.grey, null)
        } else {
            resources.getColor(R.color.grey)
        }
        // Passing this fragment as the back listener sends back presses on the overlay through
        // progressBarBackPressed.
        CustomProgressBar.show(childFragmentManager, this, color)
    }

    override fun onResume() {
        super.onResume()
        // Asks the view model to refresh its spinner state, so the spinner observer can show or
        // hide the overlay again after the fragment returns to the foreground.
        mLoginViewModel.refreshSpinnerState()
    }

    override fun onBackPressed(): Boolean {
        // A visible toolbar means back returns to the previous destination. Otherwise checkExit
        // decides whether finishAffinity closes this activity and those below it in the task. The
        // method returns true in both cases, so every back press is consumed.
        if (mBinding.toolbarLayout.toolbar.visibility == View.VISIBLE) {
            findNavController().popBackStack()
        } else {
            if (checkExit()) {
                requireActivity().finishAffinity()
            }
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores the mode only if onStart captured one.
        mOriginalSoftInputMode?.let {
            requireActivity().window?.setSoftInputMode(it)
        }
    }

    override fun onLogout() {
        // The logout work is passed to the view model along with the activity.
        mLoginViewModel.onLogout(requireActivity())
    }

    override fun onVersionDeprecated() {
        mLoginViewModel.onVersionDeprecated(requireActivity())
    }
}
