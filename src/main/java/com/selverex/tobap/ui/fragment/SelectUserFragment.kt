/*
 * Shows the saved accounts in a grid and turns a tap on one into a login that finishes once any
 * pending announcement has been handled. A tap goes to the fragment-scoped SelectUserViewModel.
 * When it reports `userSelected` as true, the activity-shared LoginViewModel fetches an
 * announcement, and its observer picks a dialog by action type. Most paths end in `goContinue`,
 * which marks the session AUTHENTICATED and pops this screen. The shared `spinner` LiveData drives
 * the overlay progress bar, and the login button leads to the login screen instead.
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.selverex.tobap.R
import com.selverex.tobap.adapter.ISelectUserClickCallback
import com.selverex.tobap.adapter.SelectAccountAdapter
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.CommonUtils
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.common.utility.ScreenInfo
import com.selverex.tobap.databinding.FragmentSelectUserBinding
import com.selverex.tobap.model.domain.Account
import com.selverex.tobap.model.viewmodel.LoginViewModel
import com.selverex.tobap.model.viewmodel.SelectUserViewModel
import com.selverex.tobap.ui.common.checkExit
import com.selverex.tobap.ui.common.hideKeyboard
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.view.CustomProgressBar
import com.selverex.tobap.view.CustomProgressBarView
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectUserFragment : Fragment(),
    IBackButtonListener,
    View.OnClickListener,
    CustomProgressBarView.IBackPressed {

    private lateinit var mBinding: FragmentSelectUserBinding
    private lateinit var mSelectAccountAdapter: SelectAccountAdapter

    /**
     * Shared with the activity, so the authentication state and announcement set here are seen by
     * the other fragments, while the SelectUserViewModel lives only as long as this fragment.
     */
    private val mLoginViewModel: LoginViewModel by sharedViewModel()
    private val mSelectUserViewModel: SelectUserViewModel by viewModel()

    private val mSelectUserClickCallback = object :
        ISelectUserClickCallback {
        override fun onClick(account: Account) {
            // Taps are ignored unless the fragment is at least STARTED; hiding the login button
            // keeps the user from also opening the login screen while a selection is in progress.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                mBinding.loginButton.visibility = View.GONE
                mSelectUserViewModel.onSelectUser(account)
            }
        }
    }

    override fun progressBarBackPressed(): Boolean {
        return onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        // Stretches the activity window to full screen on every start, because other screens may
        // have resized it.
        requireActivity().window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // This event fires 2nd, before views are created for the fragment
    // The next event is onViewCreated().
    // Note that even though we inflate the fragment in onCreateView(),
    // we aren't actually placing the view here.
    // Here, we are inflating the layout in "fragment_select_user.xml"
    // into the ViewDataBinding object
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_select_user,
            container,
            false
        )

        mBinding.apply {
            // Specify the current fragment as the lifecycle owner of the binding.
            // This is necessary so that the binding can observe LiveData updates.
            lifecycleOwner = viewLifecycleOwner
            // Lets the layout's click bindings call onClick on this fragment.
            handler = this@SelectUserFragment
        }

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initViewModelObservers()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Users are fetched only when the ViewModel has no list yet, so a ViewModel kept across
        // recreation is not asked to load again.
        if (mSelectUserViewModel.users.value.isNullOrEmpty()) {
            mSelectUserViewModel.onGetUsers()
        }
    }

    // This event is triggered soon after onCreateView().
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Runs after onViewCreated, so initViews has already built the adapter that subscribeUi
        // writes into.
        super.onActivityCreated(savedInstanceState)

        // Assign the component to a property in the binding class.
        mBinding.selectUserViewModel = mSelectUserViewModel

        // Observe users
        subscribeUi(mSelectUserViewModel.users)
    }

    private fun initViews() {
        mBinding.logoIV.requestFocus()

        requireActivity().hideKeyboard()

        // Item width is the screen width minus both side margins, split across the columns, minus
        // the item's own margins on each side; for example 1080px, 16px margins, 3 columns and 4px
        // item margins give (1080 - 32) / 3 - 8 = 341.33, stored as 341.
        val width = ScreenInfo.getWidthPixels(requireActivity()).toFloat()
        val padding = resources.getDimension(R.dimen.select_user_margin) * 2
        val usersViewSpanCount =
            resources.getInteger(R.integer.users_view_span_count)

        val usersRecyclerViewItemWidth =
            (width - padding) / usersViewSpanCount - 2f * resources.getDimension(
                R.dimen.select_user_item_margin
            )

        mSelectAccountAdapter = SelectAccountAdapter(
            mSelectUserClickCallback,
            usersRecyclerViewItemWidth.toInt()
        )

        val usersViewOrientation = GridLayoutManager.VERTICAL
        val usersViewReverseLayout = false

        // The span count is read from the same resource as in the width calculation, so the
        // columns match the item width given to the adapter.
        val usersViewLayoutManager =
            GridLayoutManager(
                context,
                resources.getInteger(R.integer.users_view_span_count),
                usersViewOrientation,
                usersViewReverseLayout
            )
        mBinding.usersRecyclerView.layoutManager = usersViewLayoutManager

        mBinding.usersRecyclerView.adapter = mSelectAccountAdapter
    }

    private fun initViewModelObservers() {
        // Only an explicit true starts the announcement fetch; false or null do nothing.
        mSelectUserViewModel.userSelected.observe(viewLifecycleOwner) {
            if (it == true) {
                mLoginViewModel.onGetAnnouncement()
            }
        }

        // A null announcement is skipped. Every dialog below is non-cancelable, so the flow only
        // moves on through one of its buttons.
        mLoginViewModel.announcement.observe(viewLifecycleOwner) { announcement ->
            announcement?.apply {
                // Action type 1 is informational: OK clears the announcement and continues the
                // login.
                if (announcement["ANNOUNCEMENT_ACTION_TYPE"] == "ANNOUNCEMENT_ACTION_TYPE_1") {
                    AlertDialog.Builder(
                        requireActivity(),
                        R.style.Theme_AppCompat_Light_Dialog_Alert
                    )
                        .setMessage(announcement["ANNOUNCEMENT_DESCRIPTION"])
                        .setCancelable(false)
                        .setPositiveButton(R.string.announcement_button_ok) { dialogInterface, i ->
                            mLoginViewModel.onClearAnnouncement()
                            goContinue()
                        }
                        .show()
                } else if (announcement["ANNOUNCEMENT_ACTION_TYPE"] == "ANNOUNCEMENT_ACTION_TYPE_2") {
                    AlertDialog.Builder(
                        requireActivity(),
                        R.style.Theme_AppCompat_Light_Dialog_Alert
                    )
                        .setMessage(announcement["ANNOUNCEMENT_DESCRIPTION"])
                        .setCancelable(false)
                        .setPositiveButton(R.string.announcement_button_yes) { dialogInterface, i ->
                            CommonUtils.openUrl(
                                requireActivity(),
                                announcement["ANNOUNCEMENT_URL"]
                            )
                            mLoginViewModel.onClearAnnouncement()
                            goContinue()
                        }
                        .setNegativeButton(R.string.announcement_button_no) { dialogInterface, i ->
                            mLoginViewModel.onClearAnnouncement()
                            goContinue()
                        }
                        .show()
                } else if (announcement["ANNOUNCEMENT_ACTION_TYPE"] == "ANNOUNCEMENT_ACTION_TYPE_3") {
                    AlertDialog.Builder(
                        requireActivity(),
                        R.style.Theme_AppCompat_Light_Dialog_Alert
                    )
                        .setMessage(announcement["ANNOUNCEMENT_DESCRIPTION"])
                        .setCancelable(false)
                        .setPositiveButton(R.string.announcement_button_ok) { dialogInterface, i ->
                            mLoginViewModel.onClearAnnouncement()
                            mLoginViewModel.onLogoutAllUsers()
                            PersistentUtils.resetAuthentication()

                            AuthUtils.isUserAvailable = false
                            mLoginViewModel.setAuthenticationState(LoginViewModel.AuthenticationState.UNAUTHENTICATED)

                            // The activity outlives this fragment, so requireActivity still works
                            // for the openUrl call after the pop.
                            findNavController().popBackStack()
                            CommonUtils.openUrl(
                                requireActivity(),
                                announcement["ANNOUNCEMENT_URL"]
                            )
                        }
                        .show()
                } else {
                    // A missing or unknown action type skips the dialog and continues at once.
                    mLoginViewModel.onClearAnnouncement()
                    goContinue()
                }
            }
        }

        // Any value other than true, including null, hides the progress bar.
        mLoginViewModel.spinner.observe(viewLifecycleOwner) {
            if (it == true) {
                showProgressBar()
            } else {
                hideProgressBar()
            }
        }
    }

    private fun hideProgressBar() {
        CustomProgressBar.hide()
    }

    private fun showProgressBar() {
        // The two-argument getColor needs API 23, so older devices use the single-argument form.
        val bgColor =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                resources.getColor(R.color.grey, null)
            } else {
                resources.getColor(R.color.grey)
            }

        // Passing this as the back-press listener sends a back press on the progress bar to
        // onBackPressed.
        CustomProgressBar.show(
            childFragmentManager, this, bgColor
        )
    }

    private fun goContinue() {
        val navController = findNavController()

        // The state is set before popping, so whatever screen is shown next already sees
        // AUTHENTICATED.
        mLoginViewModel.setAuthenticationState(LoginViewModel.AuthenticationState.AUTHENTICATED)
        navController.popBackStack()
    }

    override fun onClick(v: View?) {
        // Only the login button is handled; clicks from other views fall through.
        when (v?.id) {
            mBinding.loginButton.id -> {

                requireActivity().hideKeyboard()

                mBinding.logoIV.requestFocus()

                // The generated navigation action carries the boolean argument that the login
                // fragment expects.
                val actionToSelectUserFragment =
                    SelectUserFragmentDirections.actionSelectUserFragmentToLoginFragment(
                        true
                    )

                findNavController()
                    .navigate(actionToSelectUserFragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the spinner state on resume so the progress bar matches any work still running.
        mLoginViewModel.refreshSpinnerState()
    }

    override fun onBackPressed(): Boolean {
        // The back press is always consumed; the task is closed only when checkExit returns true.
        if (checkExit()) {
            requireActivity().finishAffinity()
        }
        return true
    }

    private fun subscribeUi(liveData: LiveData<List<Account>>) {
        // Update the list when the data changes
        liveData.observe(viewLifecycleOwner, { users ->
            if (users != null) {
                // A null list leaves the adapter's current users in place.
                mSelectAccountAdapter.setUsers(users)
            }
            // Applies the pending binding changes at once instead of waiting for the next frame.
            mBinding.executePendingBindings()
        })
    }
}
