/*
 * Shows the app settings screen and turns each user action into a change of stored settings, a
 * navigation step, a dialog or a call on LoginViewModel. The layout is inflated through data
 * binding with this fragment as click handler, and the view model is attached in
 * onActivityCreated. onClick and the dialog listener objects forward choices to the two view
 * models, which Koin shares at activity scope. The observers set up in initViewModelObservers then
 * show the results as toasts, alerts, navigation and a counting progress overlay. Persisted values
 * such as the PIN, suggestion option and device name are read and written directly on AuthUtils
 * and PersistentUtils.
 */
package com.selverex.tobap.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.selverex.tobap.R
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.databinding.FragmentSettingsBinding
import com.selverex.tobap.model.domain.getSuggestionOptionsListArray
import com.selverex.tobap.model.viewmodel.LoginViewModel
import com.selverex.tobap.model.viewmodel.SettingsViewModel
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.IConfirmDialogListener
import com.selverex.tobap.ui.common.checkExit
import com.selverex.tobap.ui.common.hideKeyboard
import com.selverex.tobap.ui.common.showAlertDialog
import com.selverex.tobap.ui.common.showConfirmDialog
import com.selverex.tobap.ui.common.showToast
import com.selverex.tobap.view.AdvancedProgressBar
import com.selverex.tobap.view.AdvancedProgressBarView
import com.selverex.tobap.view.chooser.GenericChooserItem
import com.selverex.tobap.view.chooser.GenericSingleChooserDialog
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * A fragment that shows options in the app settings menu.
 */

class SettingsFragment : Fragment(), IBackButtonListener, View.OnClickListener, AdvancedProgressBarView.IBackPressed {

    /**
     * Assigned in onCreateView; every other callback reads it, so using it before the view is
     * inflated throws.
     */
    private lateinit var mBinding: FragmentSettingsBinding
    /**
     * Obtained with Koin's sharedViewModel, so this instance and its LiveData are scoped to the
     * host activity rather than this fragment.
     */
    private val mLoginViewModel: LoginViewModel by sharedViewModel()
    private val mSettingsViewModel: SettingsViewModel by sharedViewModel()

    /**
     * Handles the dialog that confirms turning the PIN off. Once userPin is empty, isPinEnabled
     * false matches the stored state, so the observer does not react again.
     */
    private val pinClearConfirmDialogListener: IConfirmDialogListener = object : IConfirmDialogListener {
        override fun onDialogPositiveButtonClick() {
            AuthUtils.userPin = ""
            mLoginViewModel.onPinChanged()
        }

        override fun onDialogNegativeButtonClick() {
            // Declining puts the switch back on, to match the PIN that is still stored.
            mBinding.pinCodeSwitch.isChecked = true
        }

        override fun onDialogCancelButtonClick() {
            mBinding.pinCodeSwitch.isChecked = true
        }
    }


    override fun onStart() {
        super.onStart()
        // Stretches the host window to full width and height every time the fragment starts.
        requireActivity().window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false)
        mBinding.lifecycleOwner = viewLifecycleOwner
        mBinding.handler = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initViewModelObservers()
    }

    override fun onPause() {
        super.onPause()
        // Moves focus off the device name field before hiding the keyboard, so the field does not
        // keep editing focus while paused.
        mBinding.settingsLayout.requestFocus()
        requireActivity().hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        mLoginViewModel.refreshSpinnerState()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mBinding.settingsViewModel = mSettingsViewModel
    }

    /**
     * Branches on the clicked view's id; the toolbar up button and the subtitle both act as back.
     */
    override fun onClick(v: View?) {
        if (v?.id == mBinding.toolbarLayout.toolbarUpButton.id ||
                v?.id == mBinding.toolbarLayout.toolbarSubTitle.id) {
            onBackPressed()
        } else if (v?.id == mBinding.appInfoTextView.id) {
            findNavController().navigate(SettingsFragmentDirections.actionSettingsSettingsFragmentToAppInfoFragment())
        } else if (v?.id == mBinding.dataStorageTextView.id) {
            findNavController().navigate(SettingsFragmentDirections.actionSettingsSettingsFragmentToDataStorageFragment())
        }  else if (v?.id == mBinding.logoutTextView.id) {
            val message = getString(R.string.pref_logout_alert_dialog_message)
            showConfirmDialog(message = message, positiveButton = R.string.button_string_yes,
                    negativeButton = R.string.button_string_no, listener = logoutConfirmDialogListener)
        }  else if (v?.id == mBinding.reloadDictionariesTextView.id) {
            // Reloading dictionaries needs a connection. When offline, only a toast is shown and
            // no dialog opens.
            if (NetworkUtils.isConnected()) {
                var title = getString(R.string.settings_reload_dictionaries_dialog_title)
                // The dialog text depends on AuthUtils.isTeacher: one message for teachers and
                // another for everyone else.
                var message = if (AuthUtils.isTeacher) {
                    getString(R.string.settings_reload_dictionaries_dialog_teacher_message)
                } else  {
                    getString(R.string.settings_reload_dictionaries_dialog_parent_message)
                }
                showConfirmDialog(title, message, R.string.button_string_continue,
                        R.string.button_string_cancel, reloadDicConfirmDialogListener)
            } else {
                val message = getString(R.string.error_message_action_not_available_offline)
                showToast(message)
            }
        }  else if (v?.id == mBinding.switchUserTextView.id) {
            mLoginViewModel.onSwitchUser(requireActivity())
        }  else if (v?.id == mBinding.suggestionOptionLayout.id) {
            val title = getString(R.string.settings_title_select_suggestion_option)
            val suggestionOptionDialog = GenericSingleChooserDialog.newInstance(title,
                    list = getSuggestionOptionsListArray(AuthUtils.userSuggestionOption))
            // Request code 1011 is what makes onActivityResult route the chooser's result to the
            // suggestion option branch.
            suggestionOptionDialog.setTargetFragment(this, 1011)
            suggestionOptionDialog.show(parentFragmentManager, "chooser_dialog")
        }
    }

    /**
     * Ignores any non-OK result and any null intent. For code 1011 it takes the first item with
     * isSelected set and stores its name in AuthUtils and the view model, then notifies
     * LoginViewModel. If no item is selected, nothing changes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        if (data != null) {
            when (requestCode) {
                1011 -> {
                    data.getParcelableArrayListExtra<GenericChooserItem>("result.general.choice")?.let {
                        val selectedItem = it.firstOrNull {item -> item.isSelected }
                        if (selectedItem != null) {
                            AuthUtils.userSuggestionOption = selectedItem.name
                            mSettingsViewModel.suggestionOption.value = selectedItem.name
                            mLoginViewModel.onSuggestionOptionChanged()
                        }
                    } ?: return
                }
            }
        }
    }

    /**
     * Only the positive button acts; it logs out through LoginViewModel with the current activity.
     * Negative and cancel do nothing.
     */
    private val logoutConfirmDialogListener: IConfirmDialogListener = object : IConfirmDialogListener {
        override fun onDialogPositiveButtonClick() {
            mLoginViewModel.onLogout(requireActivity())
        }

        override fun onDialogNegativeButtonClick() {
        }

        override fun onDialogCancelButtonClick() {
        }
    }

    /**
     * Only the positive button starts a dictionary reload. Progress and errors then arrive through
     * the reloadSpinner, dicCount and errors observers.
     */
    private val reloadDicConfirmDialogListener: IConfirmDialogListener = object : IConfirmDialogListener {
        override fun onDialogPositiveButtonClick() {
            mLoginViewModel.onReloadDictionaries()
        }

        override fun onDialogNegativeButtonClick() {
        }

        override fun onDialogCancelButtonClick() {
        }
    }

    private fun initViews() {
        requireActivity().hideKeyboard()
        mBinding.deviceNameEditText.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Saves the device name on every keystroke, so there is no separate save step.
                PersistentUtils.deviceName = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })

        // The Done key clears focus from the field and hides the keyboard, and returning true
        // consumes the action. All other IME actions return false so default handling continues.
        mBinding.deviceNameEditText.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mBinding.settingsLayout.requestFocus()
                requireActivity().hideKeyboard()
                return@OnEditorActionListener true
            }
            false
        })

        // Any time the root layout gains focus, including through the Done action and onPause, the
        // keyboard is hidden.
        mBinding.settingsLayout.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) hideKeyboard(mBinding.settingsLayout)
        }
        // Seeds the switch state from the stored PIN before the observers are registered. The
        // observer's first call then matches the stored state and returns early.
        mSettingsViewModel.isPinEnabled.value = AuthUtils.userPin.isNotEmpty()
    }

    override fun onBackPressed(): Boolean {
        return !checkExit()
    }

    private fun initViewModelObservers() {
        mSettingsViewModel.isPinEnabled.observe(viewLifecycleOwner, {
            // Acts only when the switch disagrees with the stored PIN. For example, true with an
            // empty PIN opens the PIN setup screen, and false with a PIN set asks to clear it.
            // Null or matching values are ignored.
            if (it == null || it == AuthUtils.userPin.isNotEmpty()) return@observe
            if (it) {
                findNavController().navigate(
                        SettingsFragmentDirections.actionSettingsFragmentToPinFragment(R.string.pin_subtitle_settings , true))
            } else {
                val message = getString(R.string.pin_message_pin_clear)
                showConfirmDialog(message = message, positiveButton = R.string.button_string_yes,
                        negativeButton = R.string.button_string_no, listener = pinClearConfirmDialogListener)
            }
        })

        // Shows the same reload error message whatever the error value is, then calls
        // onErrorsShown once the alert is up.
        mLoginViewModel.errors.observe(viewLifecycleOwner, {
            if (it != null) {
                val message = getString(R.string.settings_reload_dictionaries_error_message)
                showAlertDialog(message)
                mLoginViewModel.onErrorsShown()
            }
        })

        mLoginViewModel.toast.observe(viewLifecycleOwner, {
            if (it != null) {
                // The toast LiveData carries a string resource id, which is resolved here before
                // the toast is shown.
                val message = getString(it)
                showToast(message)
                mLoginViewModel.onToastShowed()
            }
        })

        mLoginViewModel.reloadSpinner.observe(viewLifecycleOwner, { it ->
            if (it == true) {
                showProgressBar()
            } else {
                hideProgressBar()
            }
        })

        mLoginViewModel.dicCount.observe(viewLifecycleOwner, {
            if (it != null) {
                // Updates the overlay counter with the current count. The total passed is 11 for
                // teachers and 4 otherwise, the same total used in showProgressBar.
                AdvancedProgressBar.setCounter(it, if (AuthUtils.isTeacher) 11 else 4)
            }
        })
    }

    private fun hideProgressBar() {
        AdvancedProgressBar.hide()
    }

    private fun showProgressBar() {
        // On API 23 and above the two-argument getColor is used with a null theme; older versions
        // fall back to the deprecated one-argument form.
        val color = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getColor(R.color.theme_blue, null)
        } else {
            @Suppress("DEPRECATION")
            resources.getColor(R.color.theme_blue)
        }
        // The counter starts at the current dicCount, or at 1 when no count has been posted yet.
        AdvancedProgressBar.show(childFragmentManager, this,
                color, mLoginViewModel.dicCount.value ?: 1, if (AuthUtils.isTeacher) 11 else 4)
    }

    override fun progressBarBackPressed(): Boolean {
        return true
    }


}
