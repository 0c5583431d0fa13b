/*
 * Shows the data-storage screen: it asks the injected view model for the database size, the media
 * size and the observation keep days, and routes clicks to navigation, an upload confirmation or a
 * keep-days chooser. A non-cancelable progress dialog follows the view model's spinner LiveData.
 * mProgressBarEnabled mirrors whether that dialog is up and is saved across recreation, so
 * onViewCreated can reopen it. The errors LiveData reports the result: an empty list shows a
 * success dialog, anything else shows a toast, and onErrorsShown is called after both. The
 * chooser's answer comes back through onActivityResult under request code 1010.
 */
package com.selverex.tobap.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.selverex.tobap.R
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.databinding.FragmentDataStorageBinding
import com.selverex.tobap.model.domain.getObservationKeepDaysListArray
import com.selverex.tobap.model.viewmodel.DataStorageViewModel
import com.selverex.tobap.ui.common.hideKeyboard
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.showToast
import com.selverex.tobap.view.chooser.GenericChooserItem
import com.selverex.tobap.view.chooser.GenericSingleChooserDialog

import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("DEPRECATION")
class DataStorageFragment : Fragment(), IBackButtonListener, View.OnClickListener {

    companion object {
        /**
         * Bundle key under which mProgressBarEnabled is saved in onSaveInstanceState and read back
         * in onViewCreated.
         */
        const val PROGRESS_BAR_ENABLED: String = "progress.bar.enabled"
    }

    private lateinit var mBinding: FragmentDataStorageBinding

    private val mDataStorageViewModel: DataStorageViewModel by viewModel()

    private var mProgressBar: AlertDialog? = null
    /**
     * True while the progress dialog should be visible. It is set only after show() succeeds in
     * showProgressBar and cleared only in hideProgressBar.
     */
    private var mProgressBarEnabled: Boolean = false


    override fun onStart() {
        super.onStart()
        // Stretches the host activity's window to full width and height each time the fragment
        // starts.
        requireActivity().window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_data_storage, container, false)
        // Lets LiveData bound in the layout update with the view's lifecycle rather than the
        // fragment's.
        mBinding.lifecycleOwner = viewLifecycleOwner
        // Exposes this fragment as the layout's click handler, so bound views call onClick.
        mBinding.handler = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initViewModelObservers()

        // Restores the flag only after recreation. On a fresh start it keeps its default of false.
        savedInstanceState?.let {
            mProgressBarEnabled = it.getBoolean(PROGRESS_BAR_ENABLED, false)
        }

        // Reopens the dialog if it was up before the view was rebuilt. The spinner observer
        // registered above may also ask to show it, and showProgressBar returns early if it is
        // already showing.
        if (mProgressBarEnabled) {
            showProgressBar()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // Dismisses the dialog so it does not outlive the view. mProgressBarEnabled is left
            // unchanged, so a recreated view shows the dialog again.
            mProgressBar?.dismiss()
            mProgressBar = null
        } catch (e: java.lang.Exception) {
            Logger.e(e.toString())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Records whether progress was visible so onViewCreated can restore it.
        outState.putBoolean(PROGRESS_BAR_ENABLED, mProgressBarEnabled)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Requests the three values shown on screen, then hands the view model to the layout
        // binding.
        mDataStorageViewModel.onGetDbSize()
        mDataStorageViewModel.onGetMediaSize()
        mDataStorageViewModel.onGetObservationKeepDays()
        mBinding.dataStorageViewModel = mDataStorageViewModel
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        when (v?.id) {
            // Both the up arrow and the subtitle act as back.
            mBinding.toolbarLayout.toolbarUpButton.id,
            mBinding.toolbarLayout.toolbarSubTitle.id -> onBackPressed()
            mBinding.logTextView.id -> {
                findNavController().navigate(DataStorageFragmentDirections.actionDataStorageFragmentToLogFragment())
            }
            mBinding.exportDbTextView.id -> {
                // Uploading needs a connection. When offline, only a toast is shown and nothing is
                // sent.
                if (NetworkUtils.isConnected()) {
                    // The upload starts only if the user confirms with the positive button. Cancel
                    // does nothing.
                    AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle(R.string.data_storage_dialog_title)
                            .setMessage(R.string.data_storage_dialog_message)
                            .setCancelable(true)
                            .setPositiveButton(R.string.data_storage_button_continue) { _, _ -> mDataStorageViewModel.onUploadData() }
                            .setNegativeButton(R.string.data_storage_button_cancel) { _, _ -> }
                            .show()
                } else {
                    showToast(getString(R.string.error_message_action_not_available_offline))
                }
            }
            // Tapping either the value or its label opens the chooser, built from the current
            // keep-days value.
            mBinding.clearStorageValueTextView.id,
            mBinding.clearStorageTextView.id -> {
                val chooserDialog = GenericSingleChooserDialog.newInstance(
                        getString(R.string.data_storage_title_select_period),
                        list = getObservationKeepDaysListArray(mDataStorageViewModel.observationKeepDays))
                // 1010 is the request code checked in onActivityResult
                chooserDialog.setTargetFragment(this, 1010)
                // Because of setTargetFragment, the dialog's result arrives in this fragment's
                // onActivityResult.
                chooserDialog.show(parentFragmentManager, "chooser_dialog")
            }
        }
    }

    private fun initViews() {
        requireActivity().hideKeyboard()
    }

    private fun initViewModelObservers() {
        mDataStorageViewModel.errors.observe(viewLifecycleOwner, Observer {
            // A null value means there is nothing to report, so nothing is shown.
            it?.let { errors ->
                if (errors.isEmpty()) {
                    AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setMessage(R.string.data_storage_successful)
                            .setCancelable(true)
                            .setPositiveButton(R.string.data_storage_button_ok) { _, _ -> }
                            .show()
                } else {
                    showToast(getString(R.string.error_message_server_connection_error))
                }
                // Reports the result as handled to the view model after either branch.
                mDataStorageViewModel.onErrorsShown()
            }
        })
        mDataStorageViewModel.spinner.observe(viewLifecycleOwner, Observer {
            // Both null and false hide the dialog.
            if (it == true) {
                showProgressBar()
            } else {
                hideProgressBar()
            }
        })
    }

    private fun hideProgressBar() {
        try {
            mProgressBar?.dismiss()
            // Clearing the reference lets showProgressBar build a fresh dialog next time.
            mProgressBar = null
            mProgressBarEnabled = false
        } catch (e: java.lang.Exception) {
            Logger.e(e.toString())
        }
    }

    private fun showProgressBar() {
        // Prevents a second dialog when both onViewCreated and the spinner observer ask to show
        // one.
        if (mProgressBar?.isShowing == true) return
        try {
            // Builds a new dialog into mProgressBar, which the next line then shows.
            showAlertDialogButtonClicked()
            mProgressBar?.show()
            mProgressBarEnabled = true
        } catch (e: java.lang.Exception) {
            Logger.e(e.toString())
        }
    }

    /**
     * Creates a non-cancelable dialog with the custom progress layout but does not show it. Its
     * cancel button asks the view model to cancel the request.
     */
    fun showAlertDialogButtonClicked() {
        val view = layoutInflater.inflate(R.layout.view_upload_custom_progress_bar, null)
        mProgressBar = AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setCancelable(false)
                .setView(view)
                .setNegativeButton(R.string.data_storage_button_cancel)
                { _, _ ->
                    mDataStorageViewModel.onCancelRequest()
                }.create()
    }

    override fun onBackPressed(): Boolean {
        // Cancels any running request before leaving, then pops this screen. Returning true marks
        // the back press as handled.
        mDataStorageViewModel.onCancelRequest()
        findNavController().popBackStack()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 1010 counts. A missing list or a list with no
        // selected item ends silently.
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            val result = data?.getParcelableArrayListExtra<GenericChooserItem>("result.general.choice") ?: return
            val selected = result.find { it.isSelected } ?: return
            // Passes the chosen item's id, converted to Int, and its name to the view model.
            mDataStorageViewModel.onSelectKeepDays(selected.id.toInt(), selected.name)
        }
    }

}
