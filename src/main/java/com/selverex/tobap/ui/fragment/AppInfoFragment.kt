/*
 * Shows an information screen with a fixed version string and the installation id, and returns to
 * the previous screen from the toolbar. onCreateView inflates the data-bound layout and passes it
 * the strings and the fragment itself as click handler. Clicks and back presses both end in one
 * pop of the navigation back stack.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.selverex.tobap.R
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.databinding.FragmentAppInfoBinding
import com.selverex.tobap.ui.common.IBackButtonListener

class AppInfoFragment : Fragment(), IBackButtonListener, View.OnClickListener {
    /**
     * Matches on the clicked view's id; a null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.toolbarLayout.toolbarUpButton.id,
            binding.toolbarLayout.toolbarSubTitle.id -> {
                onBackPressed()
            }
        }
    }

    lateinit var binding: FragmentAppInfoBinding
    /**
     * Stretches the hosting activity's window to full width and height each time the fragment
     * starts.
     */
    override fun onStart() {
        super.onStart()
        val dialog = requireActivity().window
        dialog?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_app_info, container, false,
        )
        // Ties binding updates to the view's lifecycle rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.appInfo = "Version 1.0.7(219)"
        binding.installationId =
            getString(R.string.info_installation_id, PersistentUtils.installationId)
        binding.handler = this
        return binding.root
    }

    /**
     * Returns true so the caller treats the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        findNavController().popBackStack()
        return true
    }
}
