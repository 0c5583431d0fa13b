/*
 * Shows a grid of gallery items for one media type and feeds taps back into a MediaPickerViewModel
 * shared with the host activity through Koin. onCreate reads the media type from the arguments and
 * asks the view model for albums only on a first creation, so a recreated fragment reuses what the
 * view model already holds. onViewCreated builds the grid and adapter, and onActivityCreated then
 * attaches observers that push album data into that adapter. Taps arrive in onClick, which passes
 * the selection to the view model and shows a toast when it is refused.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.selverex.tobap.R
import com.selverex.tobap.adapter.IMediaClickCallback
import com.selverex.tobap.adapter.PickerAdapter
import com.selverex.tobap.databinding.FragmentPageMediaPickerBinding
import com.selverex.tobap.model.data.GalleryData
import com.selverex.tobap.model.viewmodel.MediaPickerViewModel
import com.selverex.tobap.ui.common.showToast
import com.selverex.tobap.view.GridSpacingItemDecoration
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

open class PageMediaPickerFragment : Fragment(), IMediaClickCallback {

    private lateinit var binding: FragmentPageMediaPickerBinding
    private lateinit var mGalleryAdapter: PickerAdapter
    /**
     * Media type 1 selects the image album and any other value the video album; 1 is also the
     * fallback when no argument is given.
     */
    private var mMediaType = 1

    private val mMediaPickerViewModel: MediaPickerViewModel by sharedViewModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle and a missing key both give 1.
        mMediaType = arguments?.getInt(EXTRA_MEDIA_TYPE, 1) ?: 1
        // A non-null state means recreation, where the shared view model still holds the albums,
        // so loading again is skipped.
        if (savedInstanceState == null) {
            mMediaPickerViewModel.getAlbums(mMediaType)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_page_media_picker,
            container,
            false
        )
        // Tying the binding to the view lifecycle stops its LiveData updates once the view is
        // destroyed, even if the fragment itself lives on.
        binding.setLifecycleOwner(viewLifecycleOwner)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViewModelObservers()
    }

    fun initViews() {
        // The span count comes from resources, so it can differ per screen configuration.
        val viewSpanCount = resources.getInteger(R.integer.media_view_span_count)
        val gridLayoutManager = GridLayoutManager(activity, viewSpanCount)
        binding.gallery.layoutManager = gridLayoutManager
        // The decoration gets the same span count as the layout manager, and its defaults of 1 and
        // false match those of newInstance.
        binding.gallery.addItemDecoration(
            GridSpacingItemDecoration(
                gridLayoutManager.spanCount,
                arguments?.getInt(EXTRA_GRID_SPACING, 1) ?: 1,
                arguments?.getBoolean(EXTRA_GRID_INCLUDE_EDGE_SPACING, false) ?: false
            )
        )
        // data
        mGalleryAdapter = PickerAdapter(this, mMediaPickerViewModel.selectionEnabled)
        // initViewModelObservers calls this adapter, so initViews must have run before the
        // observers fire.
        binding.gallery.adapter = mGalleryAdapter
    }

    /**
     * Observers use viewLifecycleOwner so they are removed with the view, and a null album leaves
     * the current list unchanged.
     */
    private fun initViewModelObservers() {
        if (mMediaType == 1) {
            mMediaPickerViewModel.selectedImageAlbum.observe(viewLifecycleOwner, { album ->
                album?.let {
                    mGalleryAdapter.setList(album.albumData)
                }
            })
        } else {
            mMediaPickerViewModel.selectedVideoAlbum.observe(viewLifecycleOwner, { album ->
                album?.let {
                    mGalleryAdapter.setList(album.albumData)
                }
            })
        }

    }

    companion object {
        private const val EXTRA_MEDIA_TYPE = "extra_media_type"
        private const val EXTRA_GRID_SPACING = "extra_grid_spacing"
        private const val EXTRA_GRID_INCLUDE_EDGE_SPACING = "extra_gridIncludeEdgeSpacing"

        /**
         * Values go into the arguments bundle rather than fields, so the framework restores them
         * when it recreates the fragment.
         */
        @JvmStatic
        fun newInstance(mediaType: Int, gridSpacing: Int = 1, gridIncludeEdgeSpacing: Boolean = false):
                PageMediaPickerFragment = PageMediaPickerFragment().apply {
            val args = Bundle()
            args.putInt(EXTRA_MEDIA_TYPE, mediaType)
            args.putInt(EXTRA_GRID_SPACING, gridSpacing)
            args.putBoolean(EXTRA_GRID_INCLUDE_EDGE_SPACING, gridIncludeEdgeSpacing)
            arguments = args
        }
    }

    /**
     * Taps are ignored unless the fragment is at least STARTED.
     */
    override fun onClick(item: GalleryData) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // A false result means the selection was refused; with selectMaxCount 3 the message
            // gets "3" and "s", with 1 it gets "1" and an empty suffix.
            if (!mMediaPickerViewModel.onSelectMedia(item)) {
                val s = if (mMediaPickerViewModel.selectMaxCount > 1) "s" else ""
                val msg = getString(
                    R.string.observation_details_message_max_media_reached,
                    mMediaPickerViewModel.selectMaxCount.toString(), s
                )
                showToast(msg)
            }
        }
    }

}
