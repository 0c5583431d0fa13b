/*
 * Shows an observation's notes, either teacher notes or parent notes, depending on the navigation
 * argument noteType. It reads its data through AllNotesViewModel. Teacher notes are requested at
 * once. Parent notes wait until the learners have loaded, and the learners observer then requests
 * the notes. Notes arrive through the orgNotes LiveData and go to whichever adapter was created
 * for the note type. Pausing and pressing back both hand the notes to onUpdateNotes. The screen
 * closes only when notesUpdated reports true, and it first sets the "notes_changed" result if the
 * view model reports changes.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.selverex.tobap.R
import com.selverex.tobap.adapter.ObservationNotesAdapter
import com.selverex.tobap.adapter.ObservationParentNotesAdapter
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.databinding.FragmentObservationNotesBinding
import com.selverex.tobap.db.entity.SchoolNoteEntity
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.NoteType
import com.selverex.tobap.model.domain.observationDeatilsMessage
import com.selverex.tobap.model.viewmodel.AllNotesViewModel
import com.selverex.tobap.ui.common.IBackButtonListener
import com.selverex.tobap.ui.common.hideKeyboard
import com.selverex.tobap.ui.common.setNavigationResult
import com.selverex.tobap.view.CustomProgressBar
import com.selverex.tobap.view.CustomProgressBarView
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

class ObservationNotesFragment : Fragment(), IBackButtonListener, CustomProgressBarView.IBackPressed, View.OnClickListener {

    /**
     * Koin provides the view model, so the loaded notes and learners live there rather than in the
     * fragment.
     */
    private val mNotesViewModel: AllNotesViewModel by viewModel()

    /**
     * The arguments supply observationId, schoolId, serverId and noteType, and every load, save
     * and log call uses them.
     */
    private val mArgs by navArgs<ObservationNotesFragmentArgs>()

    /**
     * Only one of the two adapters is initialized, chosen in initViews by noteType.
     */
    private lateinit var notesAdapter: ObservationNotesAdapter

    private lateinit var parentNotesAdapter: ObservationParentNotesAdapter

    private lateinit var binding : FragmentObservationNotesBinding


    override fun onStart() {
        super.onStart()
        requireActivity().window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    /**
     * Data is reset only on a fresh creation, not when the fragment is rebuilt from saved state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            mNotesViewModel.onInitData()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_observation_notes, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.handler = this
        binding.title = if (mArgs.noteType == NoteType.PARENT.ordinal) getString(R.string.text_details_parent_notes) else getString(
            R.string.text_details_notes)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initViewModelObservers()
        getData()
    }

    /**
     * For any noteType other than TEACHER.ordinal, this requests learners instead of notes, and
     * the learners observer then issues the notes request.
     */
    private fun getData() {
        mNotesViewModel.onInitData()

        // Parent notes are loaded once the learners are available
        if (mArgs.noteType == NoteType.TEACHER.ordinal)
            mNotesViewModel.onGetNotes(mArgs.observationId,mArgs.schoolId, mArgs.noteType)
        else
            mNotesViewModel.onGetLearners(mArgs.observationId, mArgs.serverId)
    }

    /**
     * The viewLifecycleOwner already exists here because onViewCreated has run, so subscribeUI can
     * observe with it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        subscribeUI(mNotesViewModel.orgNotes)
    }

    private fun initViews() {
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.observationNotesRecyclerView.layoutManager = manager

        // subscribeUI uses this same NoteType.PARENT.type comparison, so the lateinit adapter it
        // calls is always the one created here.
        if (mArgs.noteType == NoteType.PARENT.type) {
            parentNotesAdapter = ObservationParentNotesAdapter()
            binding.observationNotesRecyclerView.adapter = parentNotesAdapter
        } else {
            notesAdapter = ObservationNotesAdapter()
            binding.observationNotesRecyclerView.adapter = notesAdapter
        }
    }



    private fun initViewModelObservers() {
        mNotesViewModel.spinner.observe(viewLifecycleOwner) { isShow ->
                if (isShow == true) showProgressBar() else hideProgressBar()
        }



        // Back-press does not pop the screen itself; navigation happens here once the view model
        // sets notesUpdated to true.
        mNotesViewModel.notesUpdated.observe(viewLifecycleOwner, Observer { isChanged ->

            if (isChanged == true) {
                if (mNotesViewModel.isNotesChanged() == true) {
                    // The result is set before popBackStack so that it is stored for the previous
                    // destination under the key "notes_changed".
                    setNavigationResult(true, "notes_changed")
                }
                findNavController().popBackStack()
            }
        })

        // Each non-null learners value triggers a fresh notes request, so a later learners update
        // reloads the notes too.
        mNotesViewModel.learners.observe(viewLifecycleOwner, Observer {
            if (it != null)
                mNotesViewModel.onGetNotes(mArgs.observationId,mArgs.schoolId, mArgs.noteType)
        })

    }

    private fun hideProgressBar() {
        CustomProgressBar.hide()
    }

    private fun showProgressBar() {
        // API 23 and above use the theme-aware getColor overload; older levels use the
        // single-argument form.
        CustomProgressBar.show(childFragmentManager, this,
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) resources.getColor(
                R.color.grey,
                null
            ) else resources.getColor(R.color.grey))
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The up button and the toolbar subtitle both close the screen through the same
            // back-press path.
            binding.toolbarLayout.toolbarUpButton.id, binding.toolbarLayout.toolbarSubTitle.id -> {
                onBackPressed()
            }
            else -> {}
        }
    }


    override fun onPause() {
        super.onPause()
        // Each pause passes the notes to onUpdateNotes with false, while back-press passes true.
        mNotesViewModel.onUpdateNotes(mArgs.observationId, mArgs.noteType, false)
    }

    override fun onResume() {
        super.onResume()
        // On resume, the spinner state is refreshed so the progress bar matches the view model
        // after returning to the screen.
        mNotesViewModel.refreshSpinnerState()
    }


    /**
     * Logs a "closed" event labelled "Notes" for TEACHER.ordinal and "Parent Notes" otherwise,
     * then hides the keyboard and saves. Returning true marks the press as handled, and the pop
     * waits for notesUpdated.
     */
    override fun onBackPressed(): Boolean {
        Logger.onLogEventThread(LogType.OBSERVATION_DETAILS,
            observationDeatilsMessage(
                if (mArgs.noteType == NoteType.TEACHER.ordinal) "Notes" else "Parent Notes",
                "closed",
                mArgs.observationId.toString(),
                mArgs.serverId.toString()),
            Date())

        requireActivity().hideKeyboard()

        mNotesViewModel.onUpdateNotes(mArgs.observationId, mArgs.noteType, true)
        return true

    }

    /**
     * When notes is null, no adapter is updated, but pending bindings still execute. Missing
     * view-model lists fall back to empty lists, so the adapters never receive null.
     */
    private fun subscribeUI(schoolNoteLiveData: LiveData<List<SchoolNoteEntity>?>) {
        schoolNoteLiveData.observe(viewLifecycleOwner, Observer { notes ->
            if (notes != null) {
                if (mArgs.noteType == NoteType.PARENT.type)
                    parentNotesAdapter.setParentNotes(
                        notes, mNotesViewModel.observationParentNotes.value ?: listOf(),
                        mNotesViewModel.learners.value ?: listOf(),
                        mNotesViewModel.parentNoteLearners.value ?: listOf()
                    )
                else {
                    var filterList = notes
                    if (AuthUtils.isParent)
                        // A parent user sees only the notes whose isParentVisible is true, and the
                        // teacher flag is passed along to the adapter.
                        filterList = notes.filter { it.isParentVisible }
                    notesAdapter.setNotes(filterList, mNotesViewModel.observationNotes.value ?: listOf(), AuthUtils.isTeacher)
                }
            }
            binding.executePendingBindings()

        })
    }

    /**
     * Returns true for every back press that reaches the progress bar view.
     */
    override fun progressBarBackPressed(): Boolean {
        return true
    }
}
