/*
 * Shows learners passed in through the fragment arguments, lets the user toggle which are
 * selected, and reports the user's choice to the target fragment when the dialog is destroyed.
 * newInstance stores the list, and initViews reads it into mLearners and gives that same list to
 * the adapter. Adapter clicks come back through onClick, which flips a learner's flag and enables
 * the add button only while at least one learner is selected. Each button sets mResult and
 * dismisses; onDestroy then turns mResult into the extras of the result Intent.
 */
package com.selverex.tobap.view.chooser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selverex.tobap.R
import com.selverex.tobap.adapter.ISelectLearnerClickCallback
import com.selverex.tobap.adapter.SelectLearnersAdapter
import com.selverex.tobap.databinding.DialogSuggestedLearnersBinding
import com.selverex.tobap.model.domain.Learner

class SuggestedLearnersDialog: DialogFragment(), ISelectLearnerClickCallback {
    /**
     * The choice that onDestroy turns into a result; mResult starts at CANCEL, so any dismissal
     * that no button handled reports as CANCEL.
     */
    enum class SuggestionLearnersResult {
        ADD_SELECTED, CHOOSE_DIFFERENT, CANCEL
    }

    private lateinit var binding: DialogSuggestedLearnersBinding
    /**
     * The same list object goes to the adapter, so flags toggled in onClick are the ones the
     * adapter shows and onDestroy returns.
     */
    private var mLearners = arrayListOf<Learner>()
    private var mResult = SuggestionLearnersResult.CANCEL
    private lateinit var mSelectLearnersAdapter: SelectLearnersAdapter

    /**
     * Toggles the learner, then rescans the whole list: with two learners where only one is
     * selected, deselecting it leaves none selected and disables the add button.
     */
    override fun onClick(learner: Learner) {
        learner.isSelected.set(learner.isSelected.get().not())
        if (mLearners.any { it.isSelected.get() }) {
            binding.addSelectedTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.suggestion_learner_text_color_enabled))
            binding.addSelectedTv.isEnabled = true
        } else {
            binding.addSelectedTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.suggestion_learner_text_color_disabled))
            binding.addSelectedTv.isEnabled = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogSuggestedLearnersBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    /**
     * The result code is RESULT_OK in all three cases, so the extra carries the choice: the full
     * learner list, an empty list, or no extra at all for CANCEL.
     */
    override fun onDestroy() {
        super.onDestroy()

        val intent = Intent()
        when (mResult) {
            SuggestionLearnersResult.ADD_SELECTED -> {
                // The list holds every learner, selected or not; the selection travels in each
                // learner's isSelected flag.
                intent.putExtra("result.suggestion.learners", mLearners)
            }
            SuggestionLearnersResult.CHOOSE_DIFFERENT -> {
                intent.putExtra("result.suggestion.learners", arrayListOf<Learner>())
            }
            SuggestionLearnersResult.CANCEL -> {
            }
        }
        // With no target fragment set, no result is delivered.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
    }

    private fun initViews() {
        initListener()
        // Missing arguments give an empty list, so the adapter still gets a non-null list.
        mLearners = arguments?.getParcelableArrayList(EXTRA_SELECTOR) ?: arrayListOf()
        // The dialog passes itself as the click callback, which routes row clicks to onClick.
        mSelectLearnersAdapter = SelectLearnersAdapter(resources.getDimension(R.dimen.learner_name_text_size_small), this)
        mSelectLearnersAdapter.setLearners(mLearners)

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.multiChoiceListRv.layoutManager = layoutManager
        binding.multiChoiceListRv.adapter = mSelectLearnersAdapter
    }

    private fun initListener() {
        binding.choosDifferentTv.setOnClickListener{
            mResult = SuggestionLearnersResult.CHOOSE_DIFFERENT
            dismiss()
        }

        binding.addSelectedTv.setOnClickListener{ mResult = SuggestionLearnersResult.ADD_SELECTED
            dismiss()
        }

        binding.cancelTv.setOnClickListener{
            dismiss()
        }
    }

    companion object {
        private const val EXTRA_SELECTOR = "extra_selector"

        /**
         * Style STYLE_NO_TITLE with theme 0 keeps the default theme for that style; the list
         * travels in the arguments bundle that initViews reads back.
         */
        fun newInstance(list: ArrayList<Learner>): SuggestedLearnersDialog {
            val fragment = SuggestedLearnersDialog()
            fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
            fragment.arguments = Bundle().apply {
                putParcelableArrayList(EXTRA_SELECTOR, list)
            }
            return fragment
        }
    }
}
