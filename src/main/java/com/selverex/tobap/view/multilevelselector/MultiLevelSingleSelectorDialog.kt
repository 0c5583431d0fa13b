/*
 * Dialog that shows a multi-level list taken from its arguments and lets the user pick one entry.
 * A click on a row clears the selection flags of the argument list, toggles the clicked item and
 * closes the dialog. The optional OK button closes without changing flags. Either path sets the
 * result flag, so that onDestroy sends the argument list back to the target fragment. Instances
 * are meant to come from newInstance, which fills every argument the views read.
 */
package com.selverex.tobap.view.multilevelselector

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
import com.selverex.tobap.adapter.GenericMultiLevelSingleSelectorAdapter
import com.selverex.tobap.databinding.DialogGenericSelectorBinding

class MultiLevelSingleSelectorDialog : DialogFragment(), IMultiLevelSelectorClickCallback {

    private lateinit var binding: DialogGenericSelectorBinding
    private var mResult = false
    private lateinit var mGenericMultiChooserAdapter: GenericMultiLevelSingleSelectorAdapter

    /**
     * Reads the old flag before clearing, since the clearing loop may reset the clicked item too.
     * Example: clicking an unselected item leaves only it true; clicking the already selected item
     * leaves every flag false.
     */
    override fun onClick(item: MultiLevelSelectorItem, position: Int) {
        // Single selection: clear every item, then toggle the clicked one
        val isSelected = item.isSelected
        arguments?.getParcelableArrayList<MultiLevelSelectorItem>(EXTRA_SELECTOR).orEmpty().forEach { listItem -> listItem.isSelected = false }
        item.isSelected = isSelected.not()
        mResult = true
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_generic_selector, container, false)
        binding.setLifecycleOwner(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Reports only when a click or OK set mResult; Cancel and other dismissals send nothing. The
     * extra holds the same argument list that onClick changed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mResult) {
            val intent = Intent()
            intent.putExtra("result.general.choice", arguments?.getParcelableArrayList<MultiLevelSelectorItem>(EXTRA_SELECTOR))
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        }
    }

    private fun initViews() {
        initListener()
        // The buttons bar stays in its layout state unless this flag was passed as true.
        if (arguments?.getBoolean(EXTRA_BUTTONS_ENABLED) == true) {
            binding.multiLevelButtonsLl.visibility = (View.VISIBLE)
        }
        // The info view is shown whenever the flag is true; its text is set only when a string is
        // stored.
        if (arguments?.getBoolean(EXTRA_INFO_ENABLED) == true) {
            val infoText = arguments?.getString(EXTRA_INFO_TEXT)
            infoText?.let { binding.multiLevelTextInfoTv.setHtml(it) }
            binding.multiLevelTextInfoTv.visibility = (View.VISIBLE)
        }
        val selectorList = arguments?.getParcelableArrayList<MultiLevelSelectorItem>(EXTRA_SELECTOR) ?: mutableListOf()
        // The adapter receives the list read from the arguments key that onClick clears and
        // onDestroy returns.
        mGenericMultiChooserAdapter = GenericMultiLevelSingleSelectorAdapter(this, requireContext(), selectorList, binding.multiLevelRv)
        binding.multiSelectListTitleTv.text = arguments?.getString(EXTRA_TITLE)

        val manager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
        binding.multiLevelRv.setToggleItemOnClick(false)

        binding.multiLevelRv.adapter = mGenericMultiChooserAdapter
        binding.multiLevelRv.layoutManager = manager
        binding.multiLevelRv.expandRoot()
    }

    /**
     * Cancel dismisses with mResult still false, so no result is delivered.
     */
    private fun initListener() {
        binding.multiLevelCancelTv.setOnClickListener { dismiss() }
        binding.multiLevelOkTv.setOnClickListener {
            mResult = true
            dismiss()
        }
    }


    companion object {
        private const val EXTRA_SELECTOR = "extra_selector"
        private const val EXTRA_SELECTED_ITEM_ID = "extra_selected_item_id"
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_INFO_TEXT = "extra_info_text"
        private const val EXTRA_BUTTONS_ENABLED = "extra_buttons_enabled"
        private const val EXTRA_INFO_ENABLED = "extra_info_enabled"

        /**
         * Default infoText is empty and both flags are false, so only the title and the list
         * appear unless the caller enables the info text or the buttons.
         */
        fun newInstance(title: String, infoText: String = "", infoEnabled: Boolean = false, buttonEnabled: Boolean = false, list: ArrayList<MultiLevelSelectorItem>, selectedItemId: Long = 0L): MultiLevelSingleSelectorDialog {
            return MultiLevelSingleSelectorDialog().apply {
                setStyle(STYLE_NO_TITLE, 0)
                arguments = Bundle().apply {
                    putString(EXTRA_TITLE, title)
                    putString(EXTRA_INFO_TEXT, infoText)
                    putBoolean(EXTRA_BUTTONS_ENABLED, buttonEnabled)
                    putBoolean(EXTRA_INFO_ENABLED, infoEnabled)
                    putParcelableArrayList(EXTRA_SELECTOR, list)
                    putLong(EXTRA_SELECTED_ITEM_ID, selectedItemId)
                }
            }
        }
    }
}
