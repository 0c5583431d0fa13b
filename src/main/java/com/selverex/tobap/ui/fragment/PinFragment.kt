/*
 * Shows a PIN screen that either sets up a new PIN, when the creation argument is true, or checks
 * an entered PIN against the stored hash. Input comes from the pass code view's text listener,
 * which is attached in onResume and removed in onPause. Once the entry reaches the configured
 * length, the listener branches on creation mode and on the PIN held in PinViewModel. Creation
 * takes two rounds, and the SHA-256 hash of the matching second entry is stored in AuthUtils. Too
 * many wrong entries, backing out of a check, or confirming a forgotten PIN all clear
 * authentication through the shared LoginViewModel.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.selverex.tobap.R
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.CommonUtils
import com.selverex.tobap.databinding.FragmentPinBinding
import com.selverex.tobap.model.viewmodel.LoginViewModel
import com.selverex.tobap.model.viewmodel.LoginViewModel.AuthenticationState
import com.selverex.tobap.model.viewmodel.PinViewModel
import com.selverex.tobap.model.viewmodel.SettingsViewModel
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.IConfirmDialogListener
import com.selverex.tobap.ui.common.hideKeyboard
import com.selverex.tobap.ui.common.showConfirmDialog
import com.selverex.tobap.ui.common.showToast
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PinFragment : Fragment(), IBackButtonListener, View.OnClickListener {
  private lateinit var mBinding: FragmentPinBinding
  private val mLoginViewModel: LoginViewModel by sharedViewModel()
  /**
   * Scoped to this fragment, it keeps the first creation entry, the attempt count and the prompt
   * across configuration changes.
   */
  private val mPinViewModel: PinViewModel by viewModel()
  private val mSettingsViewModel: SettingsViewModel by sharedViewModel()
  private val mArgs: PinFragmentArgs by navArgs()

  override fun onStart() {
    super.onStart()
    // Stretches the host window to full screen each time the fragment starts.
    requireActivity().window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT)
  }

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View {
    mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_pin, container, false)
    mBinding.lifecycleOwner = viewLifecycleOwner
    mBinding.handler = this
    // The button starts enabled only when checking an existing PIN.
    mBinding.buttonEnabled = !mArgs.creation
    mBinding.infoMessageId = mPinViewModel.infoMessageId
    mBinding.subTitle = getString(mArgs.subTitle)
    return mBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initViews()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The prompt is set only on first creation, so a restored view model keeps a later prompt such
    // as the confirm step.
    if (savedInstanceState == null) {
      val messageId =
        if (mArgs.creation) R.string.pin_message_enter_new_pin else R.string.pin_message_enter_pin
      mPinViewModel.infoMessageId.set(messageId)
    }
  }

  override fun onClick(v: View?) {
    val viewId = v?.id
    if (viewId == mBinding.toolbarLayout.toolbarUpButton.id
      || viewId == mBinding.toolbarLayout.toolbarSubTitle.id) {
      onBackPressed()
    } else if (viewId == mBinding.forgottenPinBtn.id) {
      val message: String = getString(R.string.pin_message_forgotten_pin)
      showConfirmDialog(message = message,
                        positiveButton = R.string.button_string_yes,
                        negativeButton = R.string.button_string_no,
                        listener = pinForgottenConfirmDialogListener)
    }
  }

  private fun initViews() {
    requireActivity().hideKeyboard()
    mBinding.passCodeView.setPassCode("")
  }

  override fun onPause() {
    // Entries made while the fragment is not resumed are not handled, because the listener is
    // attached again only in onResume.
    mBinding.passCodeView.removeOnTextChangeListener()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    // Shorter entries are ignored, so each branch below runs only once a full PIN has been typed.
    mBinding.passCodeView.setOnTextChangeListener { s ->
      if (s.length == resources.getInteger(R.integer.pin_code_length)) {
        // First creation round: the entry is held in the view model and the field is cleared for
        // confirmation.
        if (mArgs.creation && mPinViewModel.pinCode.isEmpty()) {
          mPinViewModel.pinCode = s
          mPinViewModel.infoMessageId.set(R.string.pin_message_confirm_pin)
          mBinding.passCodeView.setPassCode("")
        } else if (mArgs.creation && mPinViewModel.pinCode.isNotEmpty()) {
          if (mPinViewModel.pinCode == s) {
            AuthUtils.userPin = CommonUtils.sha256(s)
            mLoginViewModel.onPinChanged()
            findNavController().popBackStack()
            showToast(getString(R.string.pin_message_pin_successfully_setup))
          } else {
            mBinding.passCodeView.setError(true)
            // Clearing the held entry sends the next full entry back to the first creation branch.
            mPinViewModel.pinCode = ""
            showToast(getString(R.string.pin_message_confirm_pin_not_match))
            mPinViewModel.infoMessageId.set(R.string.pin_message_enter_new_pin)
            mBinding.passCodeView.setPassCode("")
          }
        } else {
          // Only hashes are compared, because AuthUtils stores the PIN as its SHA-256 hash.
          if (AuthUtils.userPin == CommonUtils.sha256(s)) {
            AuthUtils.isPinChecked = true
            mBinding.buttonEnabled = false
            // Applies the disabled button at once, before the fragment is popped.
            mBinding.executePendingBindings()
            findNavController().popBackStack()
          } else {
            // Misses are counted until attemptCount equals the configured maximum. With a maximum
            // of 3 and a count starting at 0, the first three misses show an error and the fourth
            // signs the user out.
            if (mPinViewModel.attemptCount != resources.getInteger(R.integer.pin_code_max_attempt)) {
              mPinViewModel.attemptCount = mPinViewModel.attemptCount + 1
              mBinding.passCodeView.setError(true)
              mBinding.passCodeView.setPassCode("")
              showToast(getString(R.string.pin_message_wrong_pin))
            } else {
              // too many wrong attempts: sign the user out
              AuthUtils.clearAuthentication()
              mLoginViewModel.setAuthenticationState(AuthenticationState.UNAUTHENTICATED)
              findNavController().popBackStack()
            }
          }
        }
      }
    }
  }

  /**
   * Leaving creation updates the settings switch to show whether a PIN is now stored. Leaving a
   * check signs the user out, so the check cannot be skipped by going back.
   */
  override fun onBackPressed(): Boolean {
    if (mArgs.creation) {
      mSettingsViewModel.isPinEnabled.value = AuthUtils.userPin.isNotEmpty()
    } else {
      AuthUtils.clearAuthentication()
      mLoginViewModel.setAuthenticationState(AuthenticationState.UNAUTHENTICATED)
    }
    findNavController().popBackStack()
    // Returning true marks the back press as handled.
    return true
  }

  private val pinForgottenConfirmDialogListener = object : IConfirmDialogListener {
    override fun onDialogPositiveButtonClick() {
      AuthUtils.clearAuthentication()
      mLoginViewModel.setAuthenticationState(AuthenticationState.UNAUTHENTICATED)
      // Unlike the other sign-out paths, which pop back, this one navigates straight to the login
      // screen.
      val action = PinFragmentDirections.actionPinFragmentToLoginFragment(true)
      findNavController().navigate(action)
    }

    override fun onDialogNegativeButtonClick() {
      // DO NOTHING
    }

    override fun onDialogCancelButtonClick() {
      // DO NOTHING
    }
  }
}
