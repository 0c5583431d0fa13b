/*
 * Multiple-choice dialog fragment that shows a titled list of GenericChooserItem entries, with
 * optional HTML info text, and reports back to its target fragment. newInstance packs the title,
 * info text, info flag and list into the arguments Bundle. Once the view is inflated, initViews
 * reads them back and hands the list to the adapter. Item clicks toggle selection in place, OK
 * sets mResult and dismisses, and onDestroy sends the list from the arguments to the target only
 * when mResult is set.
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
import com.selverex.tobap.adapter.GenericMultiChooserAdapter
import com.selverex.tobap.databinding.DialogGenericChooserBinding
import java.io.Serializable
import java.util.ArrayList

class GenericMultiChooserDialog : DialogFragment(), IGenericChooserClickCallback {

    private lateinit var binding: DialogGenericChooserBinding
    private lateinit var mGenericMultiChooserAdapter: GenericMultiChooserAdapter
    /**
     * Set only by the OK button; cancel or any other dismissal leaves it false, so onDestroy sends
     * nothing.
     */
    private var mResult = false

    /**
     * Flips the tapped item's flag and redraws just that row; the dialog stays open.
     */
    override fun onClick(item: IGenericChooserItem, position: Int) {
        item.isSelected = !item.isSelected
        mGenericMultiChooserAdapter.notifyItemChanged(position)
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
     * Runs when the fragment is torn down after dismiss. With mResult set, it passes the arguments
     * list to the target's onActivityResult with RESULT_OK and the target's request code. The list
     * is cast to Serializable, so a null list stays null.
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
        // Buttons are always shown here, unlike the single chooser, where they depend on a flag.
        binding.buttonsLl.visibility = View.VISIBLE
        if (arguments?.getBoolean(EXTRA_INFO_ENABLED) == true) {
          arguments?.getString(EXTRA_INFO_TEXT)?.let { binding.textInfoTv.setHtml(it) }
          binding.textInfoTv.visibility = View.VISIBLE
        }

        // A missing list falls back to an empty one, giving an empty RecyclerView.
        val chooserList = arguments?.getParcelableArrayList<GenericChooserItem>(EXTRA_SELECTOR) ?: arrayListOf()

        mGenericMultiChooserAdapter = GenericMultiChooserAdapter(this)
        mGenericMultiChooserAdapter.setList(chooserList)
        binding.multiChoiceListTitleTv.text = arguments?.getString(EXTRA_TITLE)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.multiChoiceListRv.layoutManager = layoutManager
        binding.multiChoiceListRv.adapter = mGenericMultiChooserAdapter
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
        private const val EXTRA_INFO_ENABLED = "extra_info_enabled"

        fun newInstance(title: String,
                        infoText: String = "",
                        infoEnabled: Boolean = false,
                        list: ArrayList<GenericChooserItem>): GenericMultiChooserDialog {
            val dialogFragment = GenericMultiChooserDialog()
            dialogFragment.setStyle(STYLE_NO_TITLE, 0)

            val args = Bundle()
            args.putString(EXTRA_TITLE, title)
            args.putString(EXTRA_INFO_TEXT, infoText)
            args.putBoolean(EXTRA_INFO_ENABLED, infoEnabled)
            args.putParcelableArrayList(EXTRA_SELECTOR, list)

            dialogFragment.arguments = args

            return dialogFragment
        }
    }
}
