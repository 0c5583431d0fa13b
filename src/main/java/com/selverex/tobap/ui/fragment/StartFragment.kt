/*
 * Routes the start screen by observing LiveData on the login view model it shares with its
 * activity. Authentication states trigger a user check, an announcement fetch, or navigation to
 * the user-selection or login screen. Announcements appear as non-cancelable dialogs whose buttons
 * clear them and usually mark the user authenticated, and a non-null storageCleared value starts
 * beginWork. beginWork uses flags in AuthUtils to choose the pin check, a one-time offer to create
 * a pin, or the camera screen. Back presses are always consumed and end the task only when
 * checkExit agrees.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.selverex.tobap.R
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.CommonUtils
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.databinding.FragmentStartBinding
import com.selverex.tobap.model.viewmodel.LoginViewModel
import com.selverex.tobap.ui.common.IBarVisibility
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.IConfirmDialogListener
import com.selverex.tobap.ui.common.checkExit
import com.selverex.tobap.ui.common.showConfirmDialog
import com.selverex.tobap.view.CustomProgressBarView
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class StartFragment : Fragment(), IBackButtonListener,
    CustomProgressBarView.IBackPressed {
    private val mLoginViewModel: LoginViewModel by sharedViewModel()

    override fun onStart() {
        super.onStart()

        // Stretches the host activity's window to full size in both directions on every start; the
        // safe call skips this when the activity has no window.
        val window = requireActivity().window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager attaches the returned root; the
        // lifecycle owner lets LiveData bound in the layout update only while this view exists.
        val binding: FragmentStartBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_start, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = this.mLoginViewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViewModelObservers()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Only hosts implementing IBarVisibility are asked to hide the bottom navigation bar;
        // other activities keep it.
        if (requireActivity() is IBarVisibility) {
            (requireActivity() as IBarVisibility).setBottomNavigationBarVisibility(View.GONE)
        }

    }

    private fun initViewModelObservers() {
        // Fetched once here and captured by the state observer below.
        val navController = findNavController()
        mLoginViewModel.authenticationState.observe(viewLifecycleOwner, {

            when (it) {
                // A pending user switch is consumed once: the flag is reset and the state jumps to
                // UNAUTHENTICATED, which re-enters this observer and routes to a user screen
                // instead of checking available users.
                LoginViewModel.AuthenticationState.WAITING_USER_VERIFICATION -> {
                    if (AuthUtils.isUserSwitched) {
                        AuthUtils.isUserSwitched = false
                        mLoginViewModel.setAuthenticationState(LoginViewModel.AuthenticationState.UNAUTHENTICATED)
                    } else {
                        mLoginViewModel.onCheckAvailableUsers()
                    }
                }

                LoginViewModel.AuthenticationState.WAITING_ANNOUNCEMENT -> {
                    mLoginViewModel.onGetAnnouncement()
                }

                // isUserAvailable picks between choosing an existing user and logging in fresh.
                LoginViewModel.AuthenticationState.UNAUTHENTICATED -> {
                    if (AuthUtils.isUserAvailable) navController.navigate(R.id.action_startFragment_to_selectUserFragment)
                    else navController.navigate(R.id.action_startFragment_to_loginFragment)
                }

                else -> {
                    // Every other state lands here, including the AUTHENTICATED that goContinue
                    // sets.
                    mLoginViewModel.onRemoveOldObservation()
                }
            }
        })

        mLoginViewModel.storageCleared.observe(viewLifecycleOwner, {
            // Null values are ignored, so only a non-null signal confirms the clearing and starts
            // beginWork.
            if (it != null) {
                mLoginViewModel.onConfirmStorageCleared()
                beginWork()
            }
        })


        // The announcement is read as a string-keyed map; each dialog is non-cancelable so the
        // user must press a button, and every button clears the announcement.
        mLoginViewModel.announcement.observe(viewLifecycleOwner, {
            if (it != null) {
                if (it["ANNOUNCEMENT_ACTION_TYPE"] == "ANNOUNCEMENT_ACTION_TYPE_1") {
                    AlertDialog.Builder(requireActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert )
                        .setMessage(it["ANNOUNCEMENT_DESCRIPTION"])
                        .setCancelable(false)
                        .setPositiveButton(R.string.announcement_button_ok) { dialog, which ->
                            mLoginViewModel.onClearAnnouncement()
                            goContinue()
                        }
                        .show()
                } else if (it["ANNOUNCEMENT_ACTION_TYPE"] == "ANNOUNCEMENT_ACTION_TYPE_2") {
                    // The second action type offers to open ANNOUNCEMENT_URL; yes opens it first,
                    // and both yes and no then clear the announcement and continue.
                    AlertDialog.Builder(requireActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert )
                        .setMessage(it["ANNOUNCEMENT_DESCRIPTION"])
                        .setCancelable(false)
                        .setPositiveButton(R.string.announcement_button_yes) { dialog, which ->
                            CommonUtils.openUrl(requireActivity(), it["ANNOUNCEMENT_URL"])
                            mLoginViewModel.onClearAnnouncement()
                            goContinue()
                        }
                        .setNegativeButton(R.string.announcement_button_no) { dialog, which ->
                            mLoginViewModel.onClearAnnouncement()
                            goContinue()
                        }
                        .show()
                } else if (it["ANNOUNCEMENT_ACTION_TYPE"] == "ANNOUNCEMENT_ACTION_TYPE_3") {
                    // The third type never continues: its only button logs out all users, resets
                    // stored authentication and sets UNAUTHENTICATED, and because isUserAvailable
                    // was just made false the state observer routes to the login screen; the URL
                    // is opened last.
                    AlertDialog.Builder(requireActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert )
                        .setMessage(it["ANNOUNCEMENT_DESCRIPTION"])
                        .setCancelable(false)
                        .setPositiveButton(R.string.announcement_button_ok) { dialog, which ->
                            mLoginViewModel.onClearAnnouncement()
                            mLoginViewModel.onLogoutAllUsers()
                            PersistentUtils.resetAuthentication()
                            AuthUtils.isUserAvailable = false
                            mLoginViewModel.setAuthenticationState(LoginViewModel.AuthenticationState.UNAUTHENTICATED)
                            CommonUtils.openUrl(requireActivity(), it["ANNOUNCEMENT_URL"])
                        }.show()
                } else {
                    // A missing or unrecognised action type shows no dialog and goes straight to
                    // AUTHENTICATED.
                    mLoginViewModel.onClearAnnouncement()
                    goContinue()
                }
            }
        })

    }

    private fun beginWork() {
        val navController = findNavController()
        // A stored pin that has not yet been checked forces the pin screen in non-creation mode
        // with the select-user subtitle.
        if (AuthUtils.userPin.isNotEmpty() && !AuthUtils.isPinChecked) {
            val action = StartFragmentDirections.actionStartFragmentToPinFragment(R.string.pin_subtitle_select_user, false)
            findNavController().navigate(action)
        } else {
            if (!AuthUtils.hasEnterBefore) {
                // hasEnterBefore is set right after the dialog is shown, so later calls with the
                // flag kept go straight to the camera instead of offering a pin again.
                val pinMessage = getString(R.string.pin_message_want_to_set_pin)
                showConfirmDialog("", pinMessage, R.string.button_string_yes, R.string.button_string_no, pinSetConfirmDialogListener)
                AuthUtils.hasEnterBefore = true
            } else {
                navController.navigate(R.id.action_startFragment_to_cameraFragment)
            }
        }
    }

    private fun goContinue() {
        // The state observer hands this AUTHENTICATED value to onRemoveOldObservation.
        mLoginViewModel.setAuthenticationState(LoginViewModel.AuthenticationState.AUTHENTICATED)
    }

    override fun onBackPressed(): Boolean {
        // Returns true in every case, so the back press is always consumed; the task's activities
        // finish only when checkExit returns true.
        if (checkExit()) requireActivity().finishAffinity()
        return true
    }

    override fun onResume() {
        super.onResume()
        mLoginViewModel.refreshSpinnerState()
    }

    override fun progressBarBackPressed(): Boolean {
        // Delegates so a back press on the progress bar behaves exactly like one on this screen.
        return onBackPressed()
    }

    /**
     * Answers the pin offer from beginWork: yes opens the pin screen in creation mode with the
     * create subtitle, while no and cancel both skip to the camera.
     */
    private val pinSetConfirmDialogListener = object : IConfirmDialogListener {
        override fun onDialogPositiveButtonClick() {
            val action = StartFragmentDirections.actionStartFragmentToPinFragment(R.string.pin_subtitle_create, true)
            findNavController().navigate(action)
        }

        override fun onDialogNegativeButtonClick() {
            findNavController().navigate(R.id.action_startFragment_to_cameraFragment)
        }

        override fun onDialogCancelButtonClick() {
            findNavController().navigate(R.id.action_startFragment_to_cameraFragment)
        }
    }
}
