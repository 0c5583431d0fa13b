/*
 * Shows stored log events in a vertical list and lets the user clear or upload them from the
 * toolbar. onCreateView inflates the data-bound layout. onViewCreated builds the adapter and
 * watches the view model's error and spinner LiveData. onActivityCreated then requests the logs
 * and binds logList to the adapter, so the adapter must already exist by then. Toolbar clicks
 * reach onClick because the layout's handler is this fragment, and every back path ends in popping
 * the navigation back stack.
 */
package com.selverex.tobap.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.selverex.tobap.R
import com.selverex.tobap.adapter.LogAdapter
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.databinding.FragmentLogBinding
import com.selverex.tobap.db.entity.LogEventEntity
import com.selverex.tobap.model.viewmodel.LogViewModel
import com.selverex.tobap.ui.common.ErrorHandler
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.hideKeyboard
import com.selverex.tobap.ui.common.showToast
import com.selverex.tobap.view.CustomProgressBar
import com.selverex.tobap.view.CustomProgressBarView
import org.koin.androidx.viewmodel.ext.android.viewModel

class LogFragment : Fragment(), IBackButtonListener, View.OnClickListener, CustomProgressBarView.IBackPressed {

    /**
     * Assigned in initViews during onViewCreated, before subscribeUi's observer can call setLogs
     * on it.
     */
    private lateinit var mLogAdapter: LogAdapter

    /**
     * Koin's viewModel delegate creates the instance lazily on first access, scoped to this
     * fragment.
     */
    private val mLogViewModel: LogViewModel by viewModel()

    private lateinit var mBinding: FragmentLogBinding

    override fun onStart() {
        super.onStart()
        // Stretches the host activity's window to full width and height on every start; a null
        // window is skipped.
        requireActivity().window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_log, container, false)
        // Lets LiveData expressions in the layout update while the view is alive; handler exposes
        // this fragment's onClick to the layout.
        mBinding.lifecycleOwner = viewLifecycleOwner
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
        // Asks for the logs before subscribing; the results arrive through logList, which the
        // observer renders.
        mLogViewModel.onGetLogs()
        subscribeUi(mLogViewModel.logList)

    }


    override fun onClick(v: View?) {
        val buttonId = mBinding.toolbarLayout.toolbarUpButton.id
        // A null view matches no id, so nothing happens.
        when (v?.id) {
            buttonId -> {
                onBackPressed()
            }
            mBinding.toolbarLayout.toolbarSubTitle.id -> {
                onBackPressed()
            }
            mBinding.toolbarLayout.toolbarMenuIcon.id -> {
                // Clearing happens only on the positive button; the negative button and cancelling
                // both just dismiss the dialog.
                AlertDialog.Builder(requireContext(),  R.style.Theme_AppCompat_Light_Dialog_Alert)

                    .setTitle(R.string.log_dialog_title)
                    .setMessage(R.string.log_dialog_message)
                    .setCancelable(true)
                    .setPositiveButton(R.string.log_button_yes) { _, _ ->
                        mLogViewModel.onClearLogs()
                    }
                    .setNegativeButton(R.string.log_button_no) { _, _ ->
                    }
                    .show()
                }
            mBinding.toolbarLayout.toolbarMenuIconSend.id -> {
                // Offline, the upload is not requested and only a toast is shown.
                if (NetworkUtils.isConnected()) {
                    mLogViewModel.onUploadLog()
                } else {
                    showToast(getString(R.string.error_message_action_not_available_offline))
                }
            }
        }
    }

    private fun initViews() {
        requireActivity().hideKeyboard()

        mLogAdapter = LogAdapter()

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mBinding.logRecyclerView.layoutManager = layoutManager
        mBinding.logRecyclerView.adapter = mLogAdapter

    }

    private fun initViewModelObservers() {
        mLogViewModel.errors.observe(viewLifecycleOwner, { errors: Map<String, String>? ->
            errors?.also {
                ErrorHandler.handleError(it, this)
                mLogViewModel.onErrorsShown()
            }
        })
        mLogViewModel.spinner.observe(
            viewLifecycleOwner,
            { showOrHideSpinner: Boolean? ->
                if (showOrHideSpinner == true) {
                    showProgressBar()
                } else {
                    hideProgressBar()
                }
            })
    }

    private fun hideProgressBar() {
        CustomProgressBar.hide()
    }

    private fun showProgressBar() {
        CustomProgressBar.show(
            childFragmentManager, this, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                resources.getColor(R.color.grey, null)
            } else {
                resources.getColor(R.color.grey)
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // Asks the view model to refresh its spinner state on every resume, which the spinner
        // observer then reacts to.
        mLogViewModel.refreshSpinnerState()
    }

    override fun onBackPressed(): Boolean {
        // Always returns true to mark the back press as handled after popping the back stack.
        findNavController().popBackStack()
        return true
    }

    private fun subscribeUi(liveData: LiveData<List<LogEventEntity>>) {

        liveData.observe(viewLifecycleOwner) {
            // A null list leaves the adapter unchanged, but pending bindings are still executed.
            it?.let {
                mLogAdapter.setLogs(it)
            }
            mBinding.executePendingBindings()
        }
    }

    /**
     * A back press while the progress bar is shown leaves the screen, the same as the toolbar up
     * button.
     */
    override fun progressBarBackPressed(): Boolean {
        return onBackPressed()
    }
}
