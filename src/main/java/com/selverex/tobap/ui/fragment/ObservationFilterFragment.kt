/*
 * Shows the observation filter screen, where a date window is chosen and the user moves on to pick
 * classes, learners, tags, observers, frameworks, categories and levels on their own screens. The
 * view model is shared at activity scope, so every choice made on those sub-screens stays in one
 * place. Clicks reach onClick through the binding's handler, and the start and end dates are bound
 * to the view model's observable dates. Leaving the screen always runs onBackPressed, which blocks
 * an inverted date range and otherwise marks the filter as changed before popping back.
 */
package com.selverex.tobap.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.selverex.tobap.R
import com.selverex.tobap.common.utility.EnterDateDialog
import com.selverex.tobap.databinding.FragmentObservationFilterBinding
import com.selverex.tobap.model.viewmodel.ObservationFilterViewModel
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.hideKeyboard
import com.selverex.tobap.ui.common.showAlertDialog
import com.selverex.tobap.view.CustomProgressBar
import com.selverex.tobap.view.CustomProgressBarView
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ObservationFilterFragment : Fragment(), IBackButtonListener ,View.OnClickListener,CustomProgressBarView.IBackPressed {

    /**
     * Assigned in onCreateView, so any use before that point throws because the lateinit field is
     * not yet set.
     */
    private lateinit var mBinding: FragmentObservationFilterBinding

    /**
     * Activity-scoped through Koin, so the filter sub-screens opened from here get this same
     * instance and their choices persist across navigation.
     */
    private val mObservationFilterViewModel by sharedViewModel<ObservationFilterViewModel>()

    override fun onStart() {
        super.onStart()
        // Forces the host window to full width and height each time the fragment starts.
        val window = requireActivity().window
        if (window != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            window.setLayout(width, height)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_observation_filter, container, false)
        // Ties LiveData in the layout to the view lifecycle, so bound views stop updating once the
        // view is destroyed.
        mBinding.setLifecycleOwner(viewLifecycleOwner)
        // Routes the layout's click bindings to onClick below.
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
        // Set after onViewCreated has run, so the layout has no view model while initViews and the
        // observers are being set up.
        mBinding.viewModel = mObservationFilterViewModel
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the click is ignored.
        when (v?.id) {
            // The up button and the subtitle both go through onBackPressed, so the date check
            // applies to them as well.
            mBinding.toolbarLayout.toolbarUpButton.id,
            mBinding.toolbarLayout.toolbarSubTitle.id->onBackPressed()

            mBinding.toolbarLayout.toolbarMenuButton.id->{ //Reset Filter Button
                mObservationFilterViewModel.onClearFilters()
            }


            // Each date option clears the other three flags, so exactly one of today, week, month
            // or range is selected after any of these clicks.
            mBinding.dateTodayView.id->{
                mObservationFilterViewModel.todayIsSelected.set(true)
                mObservationFilterViewModel.weekIsSelected.set(false)
                mObservationFilterViewModel.monthIsSelected.set(false)
                mObservationFilterViewModel.rangeIsSelected.set(false)
            }

            mBinding.dateWeekView.id->{
                mObservationFilterViewModel.todayIsSelected.set(false)
                mObservationFilterViewModel.weekIsSelected.set(true)
                mObservationFilterViewModel.monthIsSelected.set(false)
                mObservationFilterViewModel.rangeIsSelected.set(false)
            }

            mBinding.dateMonthView.id->{
                mObservationFilterViewModel.todayIsSelected.set(false)
                mObservationFilterViewModel.weekIsSelected.set(false)
                mObservationFilterViewModel.monthIsSelected.set(true)
                mObservationFilterViewModel.rangeIsSelected.set(false)
            }

            mBinding.dateRangeView.id->{
                mObservationFilterViewModel.todayIsSelected.set(false)
                mObservationFilterViewModel.weekIsSelected.set(false)
                mObservationFilterViewModel.monthIsSelected.set(false)
                mObservationFilterViewModel.rangeIsSelected.set(true)
            }




            // Each sub-filter screen writes its result into the shared view model, not back
            // through navigation arguments.
            mBinding.classView.id->{
                findNavController().navigate(ObservationFilterFragmentDirections.actionObservationFilterFragmentToFilterClassesFragment())
            }

            mBinding.learnerView.id->{
                findNavController().navigate(ObservationFilterFragmentDirections.actionObservationFilterFragmentToFilterLearnersFragment())
            }

            mBinding.learnerTagView.id->{
                findNavController().navigate(
                    ObservationFilterFragmentDirections.actionObservationFilterFragmentToFilterLearnerTagsFragment())
            }

            mBinding.observerView.id->{
                findNavController().navigate(
                    ObservationFilterFragmentDirections.actionObservationFilterFragmentToFilterObserversFragment())
            }


            mBinding.frameworkView.id->{
                findNavController().navigate(
                    ObservationFilterFragmentDirections.actionObservationFilterFragmentToFilterFrameworksFragment())
            }

            //Category Filter Option
            mBinding.categoryView.id->{
                findNavController().navigate(
                    ObservationFilterFragmentDirections.actionObservationFilterFragmentToFilterCategoryFragment())
            }

            //Level Filter Option
            mBinding.levelView.id->{
                findNavController().navigate(
                    ObservationFilterFragmentDirections.actionObservationFilterFragmentToFilterLevelsFragment())
            }


            //Observation Tag Filter Option
            mBinding.observationTagView.id->{
                findNavController().navigate(
                    ObservationFilterFragmentDirections.actionObservationFilterFragmentToFilterObservationTagsFragment())
            }
        }
    }

    /**
     * Wires a date dialog to the start and end views, with each picked date stored in the matching
     * observable date on the view model.
     */
    private fun initViews() {

        requireActivity().hideKeyboard()

        //Starting Date Selection
        EnterDateDialog.enterDate(
            requireContext(),
            mBinding.dateStartView,
            mObservationFilterViewModel.observableStartDate
        )

        //Ending Date Selection
        EnterDateDialog.enterDate(
            requireContext(),
            mBinding.dateEndView,
            mObservationFilterViewModel.observableEndDate
        )

    }

    private fun initViewModelObservers() {

        // ProgressBar Observer
        mObservationFilterViewModel.spinner.observe(viewLifecycleOwner) {
            // Comparing with true treats a null value like false, so a null spinner state hides
            // the progress bar.
            if (it == true)
                showProgressBar()
            else
                hideProgressBar()
        }
    }


    private fun hideProgressBar() {
        CustomProgressBar.hide()
    }

    private fun showProgressBar() {
        // The two-argument getColor with a theme exists only from API 23, so older devices fall
        // back to the one-argument form.
        val color: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getColor(R.color.grey, null)
        } else {
            resources.getColor(R.color.grey)
        }
        // Passes this fragment as the progress bar's back listener, so pressing back while it is
        // showing runs the same date check through progressBarBackPressed.
        CustomProgressBar.show(childFragmentManager, this, color)
    }


    override fun onResume() {
        super.onResume()

        // Re-evaluates the spinner on every resume, including on return from a sub-filter screen,
        // so the progress bar matches the view model's current state.
        mObservationFilterViewModel.refreshSpinnerState()
    }

    /**
     * Always returns true, so this fragment consumes every back press, whether or not it
     * navigates.
     */
    override fun onBackPressed(): Boolean {


        //Warn user if start date after end date
        if (mObservationFilterViewModel.getEndDate() < mObservationFilterViewModel.getStartDate()) {
            // The comparison is strict, so equal start and end dates pass. Only an end earlier
            // than the start shows the dialog and keeps the user on this screen.
            val dateErrorMsg = getString(R.string.observation_filter_date_error)
            val errorTitle =  getString(R.string.observation_filter_dialog_title)
            showAlertDialog(dateErrorMsg,errorTitle)
            return true
        }

        // Called before popping so the filter change is already recorded when the previous screen
        // resumes.
        mObservationFilterViewModel.setFilterChange()
        findNavController().popBackStack()
        return true
    }

    override fun progressBarBackPressed(): Boolean {
        return onBackPressed()
    }
}
