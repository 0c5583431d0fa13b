/*
 * Drives the observation details screen and the screens it opens inside MainActivity, checking
 * each edit against what the app stores. Every test first calls signInToList, which keeps the
 * activity controller in main. It then inserts a synced observation with insertObservation and
 * opens it through openDetails, using the same navigation action the list uses. Views are reached
 * through bound, which pulls a fragment's data binding by reflection, and results are read back
 * with observation or the DAOs. insertObservation stores isSynchronized as true, so several checks
 * expect an edit to turn it back to false.
 */
package com.selverex.tobap.details

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.selverex.tobap.AppTest
import com.selverex.tobap.R
import com.selverex.tobap.adapter.LearnersAdapter
import com.selverex.tobap.databinding.FragmentObservationDetailsBinding
import com.selverex.tobap.databinding.FragmentObservationNotesBinding
import com.selverex.tobap.databinding.FragmentObservationTagsBinding
import com.selverex.tobap.databinding.FragmentSelectLearnersBinding
import com.selverex.tobap.databinding.FragmentSelectObjectivesBinding
import com.selverex.tobap.db.entity.ObservationLearnerEntity
import com.selverex.tobap.db.entity.ObservationNoteEntity
import com.selverex.tobap.db.entity.getDefaultObservationEntity
import com.selverex.tobap.view.chooser.GenericChooserItem
import com.selverex.tobap.ui.activity.MainActivity
import com.selverex.tobap.ui.fragment.ObservationDetailsFragment
import com.selverex.tobap.ui.fragment.ObservationNotesFragment
import com.selverex.tobap.ui.fragment.ObservationTagsFragment
import com.selverex.tobap.ui.fragment.ObservationsFragment
import com.selverex.tobap.ui.fragment.ObservationsFragmentDirections
import com.selverex.tobap.ui.fragment.SelectLearnersFragment
import com.selverex.tobap.ui.fragment.SelectObjectivesFragment
import com.selverex.tobap.view.chooser.GenericSingleChooserDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.Date

/** Observation details and its edits: metadata, notes, learners, objectives, tags. */
class ObservationDetailsTest : AppTest() {
    /**
     * Assigned by signInToList at the start of each test. openDetails and the screen lookups read
     * it, so it must be set before either of them runs.
     */
    private lateinit var main: ActivityController<MainActivity>

    // ---- details -----------------------------------------------------------------------------

    @Test
    fun detailsShowTheObservationFromRoom() {
        signInToList()
        // Learner 1001 is the one the next check expects to appear as Lily Green, and Anna Teacher
        // is the observer name insertObservation writes.
        val id = insertObservation(learner = 1001, note = "Counted to ten")
        val details = openDetails(id)
        waitUntil("learner shown") { texts(details.requireView()).contains("Lily Green") }
        waitUntil("note shown") { texts(details.requireView()).contains("Counted to ten") }
        // The observer text may hold more than the name, so each text is matched with contains
        // rather than compared as a whole.
        assertTrue(texts(details.requireView()).any { it.contains("Anna Teacher") })
    }

    // ---- metadata ----------------------------------------------------------------------------

    @Test
    fun metadataEditsAreStoredAndADraftCannotBeSharedWithParents() {
        signInToList()
        val id = insertObservation(learner = 1001)
        val details = openDetails(id)
        // The binding is kept for the whole test, so later clicks reach the same views as long as
        // this details fragment stays shown.
        val b = bound<FragmentObservationDetailsBinding>(details)
        waitUntil("learner shown") { texts(details.requireView()).contains("Lily Green") }

        // draft on: stored and marked for sync
        b.observationDetailsBlockMoreLayout.draftSwitch.performClick()
        // A draft shows up in the row as status 0 with isSynchronized false, starting from status
        // 1 and synced as inserted.
        waitUntil("draft stored") { observation(id).let { it.status == 0 && !it.isSynchronized } }

        // parent share while draft: refused, nothing stored
        b.parentShareSwitch.performClick()
        // While a draft, the parent-share switch must bring up this error text. After it, the
        // switch is expected unchecked and isParentShare left false.
        okOn(string(R.string.parent_share_error_dialog_message))
        idle()
        assertFalse(b.parentShareSwitch.isChecked)
        assertFalse(observation(id).isParentShare)

        // observed-by: the chooser opens with the current observer picked; Ben picked instead is stored
        b.detailsTextObservedBy.performClick()
        // The chooser is found by the tag chooser_dialog in the details' parent fragment manager;
        // the safe cast gives null until it has been added.
        val chooser = waitFor("observer chooser") {
            details.parentFragmentManager.findFragmentByTag("chooser_dialog") as? GenericSingleChooserDialog
        }
        val users = chooser.requireArguments().getParcelableArrayList<GenericChooserItem>("extra_selector")!!
        // The chooser's arguments carry the users under extra_selector, and only 101, the observer
        // insertObservation wrote, may be marked selected.
        assertEquals(listOf(101L), users.filter { it.isSelected }.map { it.id })
        tapRowWithText(chooser.requireView().findViewById(R.id.multi_choice_list_rv)!!, "Ben Teacher")
        // Picking Ben Teacher must store observer id 102.
        waitUntil("observer stored") { observation(id).observedById == 102 }

        // the date from its picker
        b.detailsTextDate.performClick()
        // Only a DatePickerDialog that is still showing counts, so an older dialog left in
        // ShadowDialog's record is not taken.
        val picker = waitFor("date picker") { (ShadowDialog.getLatestDialog() as? DatePickerDialog)?.takeIf { it.isShowing } }
        // DatePicker months count from 0, so 4 is May; only the year is checked below.
        picker.updateDate(2021, 4, 4)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // experienceDate is put into a Calendar so its year can be compared with 2021 whatever the
        // stored time of day.
        waitUntil("date stored") { Calendar.getInstance().apply { time = observation(id).experienceDate!! }.get(Calendar.YEAR) == 2021 }

        // draft off, then parent share confirmed: stored
        b.observationDetailsBlockMoreLayout.draftSwitch.performClick()
        // Draft off stores status 1 again; only after that does the share switch lead to a
        // confirmation instead of the error.
        waitUntil("draft off stored") { observation(id).status == 1 }
        b.parentShareSwitch.performClick()
        // This message differs from the draft error, so matching it shows the confirmation dialog
        // appeared.
        okOn(string(R.string.parent_share_with_review_process_confirm_dialog_message))
        waitUntil("share stored") { observation(id).isParentShare }
    }

    // ---- notes -------------------------------------------------------------------------------

    @Test
    fun notesAreSavedAndParentNotesNeedALearnerFirst() {
        signInToList()
        // No learner and schoolId 0, the case in which the parent notes area must refuse to open.
        val noLearner = insertObservation(learner = null, schoolId = 0)
        var details = openDetails(noLearner)
        waitUntil("loaded") { texts(details.requireView()).any { it.contains("Anna Teacher") } }
        // Tapping parent notes without a learner brings the select-learner message, and the
        // details screen stays shown.
        bound<FragmentObservationDetailsBinding>(details).observationDetailsBlockParentNotesLayout.parentNotesArea.performClick()
        okOn(string(R.string.text_select_learner_before_add_notes))
        assertTrue(shown(main) is ObservationDetailsFragment)

        // Goes back to the list so that openDetails, which looks up ObservationsFragment as the
        // shown screen, can navigate from it again.
        details.findNavController().popBackStack()
        val id = insertObservation(learner = 1001)
        details = openDetails(id)
        waitUntil("learner shown") { texts(details.requireView()).contains("Lily Green") }
        bound<FragmentObservationDetailsBinding>(details).observationDetailsBlockNotesLayout.notesArea.performClick()
        val notes = bound<FragmentObservationNotesBinding>(screen<ObservationNotesFragment>(main))
        // The note fields are rows of a RecyclerView. The elvis gives 0 while it has no adapter,
        // and layOut then makes the rows into child views so the EditText can be found.
        waitUntil("note fields") { notes.observationNotesRecyclerView.adapter?.itemCount ?: 0 > 0 }
        layOut(notes.observationNotesRecyclerView)
        // Only the first EditText among the rows is filled; the check later reads the stored
        // value, not which key it went under.
        notes.observationNotesRecyclerView.descendants().filterIsInstance<EditText>().first().setText("Built a tower")
        // The note is looked for in the DAO only after leaving by the up button and landing on
        // details again.
        notes.toolbarLayout.toolbarUpButton.performClick()
        screen<ObservationDetailsFragment>(main)
        waitUntil("note stored") { db { getObservationNoteDao().getAllByObservationId(id) }.map { it.value } == listOf("Built a tower") }
        // A note edit also leaves the observation marked as not synchronized.
        assertFalse(observation(id).isSynchronized)
    }

    // ---- learners ----------------------------------------------------------------------------

    @Test
    fun aLearnerFoundBySearchIsAddedAndRemovedInEditMode() {
        signInToList()
        // No learner, with the default schoolId of 1.
        val id = insertObservation(learner = null)
        val details = openDetails(id)
        waitUntil("loaded") { texts(details.requireView()).any { it.contains("Anna Teacher") } }
        bound<FragmentObservationDetailsBinding>(details).observationDetailsBlockLearnersLayout.addLearnersTextView.performClick()
        val learners = binding<FragmentSelectLearnersBinding>(screen<SelectLearnersFragment>(main))
        // the teacher's first class, Robins
        waitUntil("learners listed") { learners.learnersRecyclerView.adapter?.itemCount == 2 }
        // The lower-case part "omar" narrows the two listed learners to one; false sets the query
        // text without submitting it.
        learners.filterSearch.setQuery("omar", false)
        waitUntil("search") { learners.learnersRecyclerView.adapter?.itemCount == 1 }
        tapRowWithText(learners.learnersRecyclerView, "Omar Hill")
        // The link is stored as soon as the row is tapped, before the screen is left.
        waitUntil("learner stored") { db { getObservationLearnerDao().getLearnerCountByObservationId(id) } == 1 }
        learners.toolbarLayout.toolbarUpButton.performClick()
        screen<ObservationDetailsFragment>(main)
        // After adding a learner, schoolId is 1 and the observation is no longer marked
        // synchronized.
        assertEquals(1, observation(id).schoolId)
        assertFalse(observation(id).isSynchronized)

        // a long tap puts the block in edit mode; the row's delete removes the learner
        val rows = bound<FragmentObservationDetailsBinding>(screen<ObservationDetailsFragment>(main)).observationDetailsBlockLearnersLayout.learnersRecyclerView
        // layOut runs inside the condition, so each check looks at rows bound from the latest
        // data.
        waitUntil("learner row") { layOut(rows); rows.childCount == 1 }
        // The child's holder is cast to LearnersAdapter.LearnerViewHolder to reach learnerFl and
        // the delete button in its row binding.
        val row = (rows.getChildViewHolder(rows.getChildAt(0)) as LearnersAdapter.LearnerViewHolder).binding
        row.learnerFl.performLongClick()
        // The delete click comes only after the long click has been handled.
        idle()
        row.delete.performClick()
        waitUntil("learner removed") { db { getObservationLearnerDao().getLearnerCountByObservationId(id) } == 0 }
    }

    @Test
    fun aLearnerNamedInNewNotesIsAddedByDefaultSuggestion() {
        signInToList()
        val id = insertObservation(learner = null)
        val details = openDetails(id)
        waitUntil("loaded") { texts(details.requireView()).any { it.contains("Anna Teacher") } }
        bound<FragmentObservationDetailsBinding>(details).observationDetailsBlockNotesLayout.notesArea.performClick()
        val notes = bound<FragmentObservationNotesBinding>(screen<ObservationNotesFragment>(main))
        waitUntil("note fields") { notes.observationNotesRecyclerView.adapter?.itemCount ?: 0 > 0 }
        layOut(notes.observationNotesRecyclerView)
        // The text names Omar, and the check below expects learner 1002 to be linked from it.
        notes.observationNotesRecyclerView.descendants().filterIsInstance<EditText>().first().setText("Omar built a tower")
        notes.toolbarLayout.toolbarUpButton.performClick()
        screen<ObservationDetailsFragment>(main)
        // the user's suggestion option is "Always Suggest" unless changed: added without asking
        waitUntil("suggested learner added") { db { getObservationLearnerDao().getAllLearnerIdsByObservationId(id) } == listOf(1002) }
    }

    // ---- objectives --------------------------------------------------------------------------

    @Test
    fun objectivesChosenAcrossFrameworksAreStoredAndGuidanceDismissed() {
        signInToList()
        val id = insertObservation(learner = 1001)
        val details = openDetails(id)
        waitUntil("learner shown") { texts(details.requireView()).contains("Lily Green") }
        bound<FragmentObservationDetailsBinding>(details).observationDetailsBlockObjectivesLayout.addObjectivesTextView.performClick()
        // The fragment is kept so that its parentFragmentManager can be searched for the framework
        // chooser later.
        val screen = screen<SelectObjectivesFragment>(main)
        val objectives = binding<FragmentSelectObjectivesBinding>(screen)
        // The objective is stored on the tap and must come back as objectiveId 2001.
        tapRowWithText(objectives.selectObjectivesRecyclerView, "Listens attentively in a range of situations")
        waitUntil("objective stored") { db { getObservationObjectiveDao().getAllByObservationId(id) }.map { it.objectiveId } == listOf(2001) }

        // the framework's guidance dismissed for this user
        objectives.dismissButton.performClick()
        okOn(string(R.string.select_objective_dismiss_dialog))
        // The dismissal must leave exactly one row for these arguments.
        waitUntil("guidance dismissed") { db { getFrameworkGuidanceDismissedDao().getCount(10, 101, 1) } == 1 }

        // another framework from its chooser: its objectives only
        objectives.selectFramework.performClick()
        // Found by the same chooser_dialog tag as the observer chooser, here in the objectives
        // screen's parent fragment manager.
        val chooser = waitFor("framework chooser") {
            screen.parentFragmentManager.findFragmentByTag("chooser_dialog") as? GenericSingleChooserDialog
        }
        tapRowWithText(chooser.requireView().findViewById(R.id.multi_choice_list_rv)!!, "Personal Development")
        // After switching framework the list holds a single objective.
        waitUntil("framework's objectives") { objectives.selectObjectivesRecyclerView.adapter?.itemCount == 1 }
        tapRowWithText(objectives.selectObjectivesRecyclerView, "Manages own basic hygiene")
        // Compared as a set: 2001 from the first framework must still be stored next to 2003, in
        // any order.
        waitUntil("objectives stored") { db { getObservationObjectiveDao().getAllByObservationId(id) }.map { it.objectiveId }.toSet() == setOf(2001, 2003) }
        objectives.toolbarLayout.toolbarUpButton.performClick()
        screen<ObservationDetailsFragment>(main)
    }

    // ---- tags --------------------------------------------------------------------------------

    @Test
    fun tagsSelectedAndAddedOnTheTagsScreenAreStored() {
        signInToList()
        val id = insertObservation(learner = 1001)
        val details = openDetails(id)
        waitUntil("learner shown") { texts(details.requireView()).contains("Lily Green") }
        bound<FragmentObservationDetailsBinding>(details).detailsTextTags.performClick()
        val tags = binding<FragmentObservationTagsBinding>(screen<ObservationTagsFragment>(main))
        // Outdoor is picked from the school tags that signInToList waits to be loaded.
        tapRowWithText(tags.tags, "Outdoor")
        tags.buttonAdd.performClick()
        // The new-tag prompt is an androidx AlertDialog; its EditText is found among the views of
        // its window.
        val dialog = waitFor("new tag dialog") { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing } }
        dialog.window!!.decorView.descendants().filterIsInstance<EditText>().first().setText("Music")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After adding Music the tags list must hold four items.
        waitUntil("new tag listed") { tags.tags.adapter?.itemCount == 4 }
        tags.toolbar.toolbarUpButton.performClick()
        screen<ObservationDetailsFragment>(main)
        // Read after returning to details; the set comparison ignores the order of the two stored
        // tags.
        waitUntil("tags stored") { db { getObservationTagDao().getAllTagsByObservationId(id) }.toSet() == setOf("Outdoor", "Music") }
        assertFalse(observation(id).isSynchronized)
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** Signed in as the teacher with the reference data loaded, on the observations tab. */
    private fun signInToList() {
        // The controller from signInOnce goes into main for all the other helpers.
        main = signInOnce()
        // The condition needs three learners of organisation 1 and at least one school tag, since
        // the tests search learners and pick tags.
        waitUntil("reference data") {
            db { getLearnerDao().getAllByOrganizationId(1).size == 3 && getSchoolTagDao().getAllTagsForOrganisation(1).isNotEmpty() }
        }
        openTab<ObservationsFragment>(main, R.id.observations)
    }

    /** A synced observation observed by Anna Teacher (101), made through the app's DAOs. */
    private fun insertObservation(learner: Int?, note: String? = null, schoolId: Int = 1): Long = db {
        // The default entity is the base; apply overwrites the fields the tests read, with status
        // 1 and isSynchronized true so that changes to both can be seen.
        val id = getObservationDao().insert(getDefaultObservationEntity().apply {
            this.schoolId = schoolId; createdById = 101; observedById = 101; observedByName = "Anna Teacher"
            creatorName = "Anna Teacher"; createdDate = Date(); experienceDate = Date(); updatedDate = Date()
            status = 1; isSynchronized = true
        })
        // A null learner leaves the observation with no learner link, as the notes and learners
        // tests need.
        if (learner != null) getObservationLearnerDao().insertAll(listOf(ObservationLearnerEntity(observationId = id, learnerId = learner)))
        // The note goes in under the key next_steps.
        if (note != null) getObservationNoteDao().insertAll(listOf(ObservationNoteEntity(key = "next_steps", value = note, observationId = id)))
        // The row id from insert is the test's handle for the observation.
        id
    }

    /**
     * Reads the row anew on each call, so conditions see the latest stored values; the !! fails
     * the test if the row is gone.
     */
    private fun observation(id: Long) = db { getObservationDao().getById(id)!! }

    /** The details screen as the list opens it for a tapped row. */
    private fun openDetails(id: Long): ObservationDetailsFragment {
        // The list fragment must be the one shown; the action carries the id as the details
        // argument.
        screen<ObservationsFragment>(main).findNavController()
            .navigate(ObservationsFragmentDirections.actionObservationsFragmentToObservationDetailsFragment(id))
        // The fragment type for screen is inferred from the return type.
        return screen(main)
    }

    /** The fragment's data binding, whatever its field is called. */
    @Suppress("UNCHECKED_CAST")
    private fun <B> bound(fragment: androidx.fragment.app.Fragment): B = fragment.javaClass.declaredFields
        .first { androidx.databinding.ViewDataBinding::class.java.isAssignableFrom(it.type) }
        .apply { isAccessible = true }.get(fragment) as B

    /**
     * Texts of every TextView under v. Callers either look for an exact entry with contains on the
     * list or match part of an entry.
     */
    private fun texts(v: View): List<String> = v.descendants().filterIsInstance<TextView>().map { it.text.toString() }
}
