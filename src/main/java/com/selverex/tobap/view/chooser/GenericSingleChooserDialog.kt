/*
 * Single-choice dialog fragment with the same layout and argument Bundle as the multi chooser,
 * plus a flag that shows the OK and cancel buttons. Tapping a row clears every entry's selection
 * in the argument list, marks the tapped item, sets mResult and dismisses at once, so the buttons
 * are optional. When mResult is set, onDestroy sends the argument list to the target fragment
 * through onActivityResult, as the multi chooser does.
 */
package com.selverex.tobap.view.chooser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.adapter.GenericSingleChooserAdapter
import com.selverex.tobap.databinding.DialogGenericChooserBinding
import java.io.Serializable
import java.util.ArrayList

/**
 * Generic chooser dialog
 *
 */
class GenericSingleChooserDialog : DialogFragment(), IGenericChooserClickCallback {

    /**
     * Set by a row tap or the OK button; left false on cancel, so no result is sent.
     */
    private var mResult = false
    private lateinit var binding: DialogGenericChooserBinding
    private lateinit var mGenericSingleChooserAdapter: GenericSingleChooserAdapter

    /**
     * Reads the list again from the arguments instead of keeping it in a field. With a missing
     * list, the empty fallback makes the loop do nothing, and only the tapped item gets marked.
     */
    override fun onClick(item: IGenericChooserItem, position: Int) {
        val chooserList = arguments?.getParcelableArrayList<GenericChooserItem>(EXTRA_SELECTOR) ?: arrayListOf()

        chooserList.forEach {
            it.isSelected = false
        }

        item.isSelected = true
        mResult = true
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_generic_chooser, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Sends RESULT_OK to the target's onActivityResult with the arguments list under
     * result.general.choice, cast to Serializable so a null list stays null. Nothing is sent when
     * mResult is false.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mResult) {
            val intent = Intent()
            intent.putExtra("result.general.choice", arguments?.getParcelableArrayList<GenericChooserItem>(EXTRA_SELECTOR) as Serializable?)
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        }
    }

    private fun initViews() {
        initListener()
        // Buttons are made visible only when buttonEnabled was true; otherwise their visibility is
        // whatever the layout gives, and a row tap still ends the dialog.
        if (arguments?.getBoolean(EXTRA_BUTTONS_ENABLED) == true) binding.buttonsLl.visibility = View.VISIBLE
        if (arguments?.getBoolean(EXTRA_INFO_ENABLED) == true) {
            arguments?.getString(EXTRA_INFO_TEXT)?.let { binding.textInfoTv.setHtml(it) }
            binding.textInfoTv.visibility = View.VISIBLE
        }

        // A missing list falls back to an empty one, leaving the RecyclerView empty.
        val chooserList = arguments?.getParcelableArrayList<GenericChooserItem>(EXTRA_SELECTOR) ?: arrayListOf()

        mGenericSingleChooserAdapter = GenericSingleChooserAdapter(this)
        mGenericSingleChooserAdapter.setList(chooserList)
        binding.multiChoiceListTitleTv.text = arguments?.getString(EXTRA_TITLE)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.multiChoiceListRv.layoutManager = layoutManager
        binding.multiChoiceListRv.adapter = mGenericSingleChooserAdapter
    }

    private fun initListener() {
        binding.cancelTv.setOnClickListener { dismiss() }

        binding.okTv.setOnClickListener {
            mResult = true
            dismiss()
        }
    }

    companion object {

        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_INFO_TEXT = "extra_info_text"
        private const val EXTRA_SELECTOR = "extra_selector"
        private const val EXTRA_BUTTONS_ENABLED = "extra_buttons_enabled"
        private const val EXTRA_INFO_ENABLED = "extra_info_enabled"

        /**
         * infoText defaults to empty and is shown only when infoEnabled is true; buttonEnabled
         * defaults to false.
         */
        fun newInstance(title: String,
                        infoText: String = "",
                        infoEnabled: Boolean = false,
                        buttonEnabled: Boolean = false,
                        list: ArrayList<GenericChooserItem>): GenericSingleChooserDialog {
            val dialogFragment = GenericSingleChooserDialog()
            dialogFragment.setStyle(STYLE_NO_TITLE, 0)

            val args = Bundle()
            args.putString(EXTRA_TITLE, title)
            args.putString(EXTRA_INFO_TEXT, infoText)
            args.putBoolean(EXTRA_BUTTONS_ENABLED, buttonEnabled)
            args.putBoolean(EXTRA_INFO_ENABLED, infoEnabled)
            args.putParcelableArrayList(EXTRA_SELECTOR, list)

            dialogFragment.arguments = args

            return dialogFragment
        }
    }
}
