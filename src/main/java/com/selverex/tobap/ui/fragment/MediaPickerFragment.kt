/*
 * Runs a full-screen media picker with an images tab and a videos tab, backed by a Koin view model
 * shared with the host activity. onCreate resets the view model only on first creation.
 * onViewCreated wires up the bottom sheet listing the selected items and the tab pager, and
 * onActivityCreated then binds the view model and observes the selection and the spinner. Taps
 * arrive through the overloaded onClick methods and the back callbacks. Finishing checks free
 * space, returns the selection as the "selected_media" navigation result and leaves the screen.
 */
package com.selverex.tobap.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.selverex.tobap.R
import com.selverex.tobap.adapter.AlbumAdapter
import com.selverex.tobap.adapter.IAlbumClickCallback
import com.selverex.tobap.adapter.IMediaClickCallback
import com.selverex.tobap.adapter.SelectedMediaAdapter
import com.selverex.tobap.adapter.ViewPagerAdapter
import com.selverex.tobap.common.utility.CommonUtils
import com.selverex.tobap.common.utility.DialogUtils
import com.selverex.tobap.databinding.FragmentMediaPickerBinding
import com.selverex.tobap.model.data.GalleryAlbum
import com.selverex.tobap.model.data.GalleryData
import com.selverex.tobap.model.viewmodel.MediaPickerViewModel
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.setNavigationResult
import com.selverex.tobap.view.CustomProgressBar
import com.selverex.tobap.view.CustomProgressBarView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The three onClick overloads are told apart by parameter type: View for toolbar and dropdown
 * taps, GalleryData for a tap in the selected strip, GalleryAlbum for a pick in the album list.
 */
class MediaPickerFragment : Fragment(), IBackButtonListener, View.OnClickListener,
    CustomProgressBarView.IBackPressed, IMediaClickCallback, IAlbumClickCallback {

    private lateinit var mBinding: FragmentMediaPickerBinding
    /**
     * Scoped to the host activity, so the selection and album state outlive this fragment's view
     * and survive configuration changes.
     */
    private val mMediaPickerViewModel: MediaPickerViewModel by sharedViewModel()
    private lateinit var mSelectedMediaAdapter: SelectedMediaAdapter
    /**
     * Assigned in initViews; onResume reads its state, which is fine because onViewCreated always
     * runs before onResume.
     */
    private lateinit var mSheetBehavior: BottomSheetBehavior<LinearLayout>

    private val mArgs: MediaPickerFragmentArgs by navArgs()

    /**
     * Back presses on the progress overlay go through the same logic, so the album list closes
     * first if it is open.
     */
    override fun progressBarBackPressed(): Boolean {
        return onBackPressed()
    }

    override fun onClick(v: View?) {
        // Both the up button and the subtitle act as back; a null view matches no id and the tap
        // is ignored.
        if (v?.id == mBinding.layoutToolbar.toolbarUpButton.id
            || v?.id == mBinding.layoutToolbar.toolbarSubTitle.id
        ) {
            onBackPressed()
        } else if (v?.id == mBinding.layoutToolbar.toolbarMenuButton.id) {
            onMultiSelectComplete()
        } else if (v?.id == mBinding.albumSelection.id) {
            // Toggles the album dropdown. Each time it opens, a new AlbumAdapter is built for the
            // current tab's albums; if that LiveData has no value yet, the adapter gets no list.
            if (mMediaPickerViewModel.isAlbumsExpanded.get()) {
                mMediaPickerViewModel.isAlbumsExpanded.set(false)
            } else {
                mMediaPickerViewModel.isAlbumsExpanded.set(true)
                mBinding.albums.layoutManager = LinearLayoutManager(requireContext())
                mBinding.albums.adapter = AlbumAdapter(this).apply {
                    (if (getCurrentAlbumType() == 1)
                        mMediaPickerViewModel.imageAlbums.value
                    else mMediaPickerViewModel.videoAlbums.value)?.let { setList(it) }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Stretches the host window to full width and height each time the fragment starts.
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
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_media_picker,
            container,
            false
        )
        val root = mBinding.root
        // Needed so LiveData used in the layout's binding expressions updates with the view
        // lifecycle.
        mBinding.lifecycleOwner = viewLifecycleOwner
        mBinding.subtitle = mArgs.subTitle
        mBinding.handler = this
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        mSelectedMediaAdapter = SelectedMediaAdapter(mediaClickCallback = this)
        mBinding.layoutPickerBottomLayout.recyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.HORIZONTAL,
            false
        )
        mBinding.layoutPickerBottomLayout.recyclerView.adapter = mSelectedMediaAdapter

        mSheetBehavior =
            BottomSheetBehavior.from(mBinding.layoutPickerBottomLayout.bottomSheet)
        mSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            @SuppressLint("SwitchIntDef")
            override fun onSlide(v: View, offset: Float) {
                // onSlide's offset is 0 when collapsed and 1 when expanded, so the arrow turns
                // from 0 to 180 degrees; halfway open (0.5) gives 90.
                mBinding.layoutPickerBottomLayout.imageView.rotation = 180 * offset
            }

            @SuppressLint("SwitchIntDef")
            override fun onStateChanged(v: View, newState: Int) {
            }
        })

        // Page 0 gets type 1 (images) and page 1 gets type 3 (videos), matching
        // getCurrentAlbumType, so the page order must not change without updating that mapping.
        val viewPagerAdapter = ViewPagerAdapter(childFragmentManager).apply {
            addFragment(
                PageMediaPickerFragment.newInstance(
                    1,
                    mArgs.gridSpacing,
                    mArgs.gridIncludeEdgeSpacing
                ), getString(R.string.media_picker_image)
            )
            addFragment(
                PageMediaPickerFragment.newInstance(
                    3,
                    mArgs.gridSpacing,
                    mArgs.gridIncludeEdgeSpacing
                ), getString(R.string.media_picker_video)
            )
        }
        mBinding.viewPager.adapter = viewPagerAdapter
        mBinding.tabs.setupWithViewPager(mBinding.viewPager)
        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Tells the view model which page index is now showing.
                mMediaPickerViewModel.onPageMediaPickerFragmentSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Pushes each new selection into the bottom strip; a null list leaves the adapter unchanged,
     * but pending bindings still run at once.
     */
    private fun subscribeUi(selectedMediaLiveData: LiveData<List<GalleryData>>) {
        selectedMediaLiveData.observe(viewLifecycleOwner, Observer { media ->
            media?.let {
                mSelectedMediaAdapter.setMediaList(it)
            }
            mBinding.executePendingBindings()
        })
    }

    @SuppressLint("FragmentLiveDataObserve")
    private fun initViewModelObservers() {
        // Both null and false hide the overlay; only true shows it.
        mMediaPickerViewModel.spinner.observe(viewLifecycleOwner, Observer { isSpinner: Boolean? ->
            if (isSpinner == true)
                showProgressBar()
            else
                hideProgressBar()
        })
    }

    /**
     * Runs after onViewCreated, so mSelectedMediaAdapter already exists when the selection
     * observer first fires.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mBinding.mediaPickerViewModel = mMediaPickerViewModel
        subscribeUi(mMediaPickerViewModel.selectedItems)
        initViewModelObservers()
    }

    private fun showProgressBar() {
        CustomProgressBar.show(
            childFragmentManager, this,
            ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        )
    }

    private fun hideProgressBar() {
        CustomProgressBar.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation. After a restore, the activity-scoped view model keeps the
        // current album and selection. The selection is cleared and the maximum count is set from
        // the navigation arguments.
        if (savedInstanceState == null) {
            mMediaPickerViewModel.selectedAlbum.set(getString(R.string.media_picker_all_images))
            mMediaPickerViewModel.onInitData()
            mMediaPickerViewModel.onClearItems()
            mMediaPickerViewModel.selectMaxCount = mArgs.selectMaxCount
        }
    }

    private fun onMultiSelectComplete() {
        // If the selected files need more than the free space reported, an error dialog is shown
        // and no result is sent.
        if (CommonUtils.getFreeSpace() < mMediaPickerViewModel.getSelectedFilesSize()) {
            DialogUtils.showMessageWithOkButton(
                requireContext(),
                R.string.media_picker_error_no_free_space
            )
            return
        }
        // The selection is copied into an ArrayList before it is handed back under the
        // "selected_media" key.
        setNavigationResult(
            ArrayList(mMediaPickerViewModel.getSelectedMedia()),
            "selected_media"
        )
        // If the album list is open, this call collapses it instead of leaving the screen.
        onBackPressed()
    }

    override fun onClick(item: GalleryData) {
        // Tapping an item in the selected strip removes it from the selection.
        mMediaPickerViewModel.onUnselect(item)
    }

    override fun onResume() {
        super.onResume()
        // onSlide only fires while the sheet moves, so the arrow is realigned on resume; states
        // other than collapsed and expanded keep the current rotation.
        when (mSheetBehavior.state) {
            BottomSheetBehavior.STATE_COLLAPSED -> mBinding.layoutPickerBottomLayout.imageView.rotation =
                0f
            BottomSheetBehavior.STATE_EXPANDED -> mBinding.layoutPickerBottomLayout.imageView.rotation =
                180f
        }
        // Asks the view model to re-emit the spinner state, so the overlay matches it after
        // resuming.
        mMediaPickerViewModel.refreshSpinnerState()
    }

    override fun onBackPressed(): Boolean {
        // Back first closes an open album list and only pops the back stack when the list is
        // closed; it always returns true, consuming the event.
        if (mMediaPickerViewModel.isAlbumsExpanded.get())
            mMediaPickerViewModel.isAlbumsExpanded.set(false)
        else
            findNavController().popBackStack()
        return true
    }

    override fun onClick(album: GalleryAlbum) {
        // The album is applied with the current tab's media type, then the dropdown closes.
        mMediaPickerViewModel.onSelectAlbum(album, getCurrentAlbumType())
        mMediaPickerViewModel.isAlbumsExpanded.set(false)
    }

    // Album media type of the current tab: 1 for the images page, 3 for the videos page
    private fun getCurrentAlbumType(): Int = if (mBinding.viewPager.currentItem == 0) 1 else 3

    companion object {
        const val IMAGES = 0
        const val VIDEOS = 1
    }
}
