/*
 * Exercises the observations tab against a test server. Observations placed there with
 * putObservation come in on refresh, and the Room tables are then read back by SQL. openList signs
 * in, waits for the three learners and returns the activity controller with the list fragment.
 * serverIdsInRoom and localId map between server ids and local row ids. tapInSelectMode sends raw
 * touch events rather than clicks.
 */
package com.selverex.tobap.list

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.AppTest
import com.selverex.tobap.R
import com.selverex.tobap.adapter.ObservationListAdapter
import com.selverex.tobap.databinding.FragmentFilterLearnersBinding
import com.selverex.tobap.databinding.FragmentObservationFilterBinding
import com.selverex.tobap.databinding.FragmentObservationsBinding
import com.selverex.tobap.db.entity.ObservationLearnerEntity
import com.selverex.tobap.db.entity.getDefaultObservationEntity
import com.selverex.tobap.ui.fragment.FilterLearnersFragment
import com.selverex.tobap.ui.fragment.ObservationDetailsFragment
import com.selverex.tobap.ui.fragment.ObservationFilterFragment
import com.selverex.tobap.ui.fragment.ObservationsFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Date

/** The observations tab: the list, its filter and the learner report by e-mail. */
class ObservationListTest : AppTest() {
    // ---- list --------------------------------------------------------------------------------

    @Test
    fun refreshMergesServerPagesDropsServerDeletionsAndOpensDetails() {
        // The returned values are compared with server_id values below; the block adds fields to
        // omar's, here a parent note naming learner 1002.
        val lily = putObservation("lily-1", listOf(1001))
        val omar = putObservation("omar-1", listOf(1002)) { put("parentNotes", parentNote(1002)) }
        val (main, list) = openList()
        val b = binding<FragmentObservationsBinding>(list)
        // Before any refresh the list is empty and shows the empty text.
        waitUntil("empty text") { b.emptyList.visibility == View.VISIBLE }

        refresh(list)
        waitUntil("both merged") { serverIdsInRoom() == setOf(lily, omar) }
        waitUntil("two rows") { b.observationListRecyclerView.adapter!!.itemCount == 2 }
        assertEquals(View.GONE, b.emptyList.visibility)
        // merged with their learners, and a second refresh adds no copies
        assertEquals(1, db { getObservationLearnerDao().getLearnerCountByObservationId(localId(lily)) })
        // The parent note's learner 1002 is linked in parent_note_learner.
        assertEquals(listOf("1002"), column("SELECT learner_id FROM parent_note_learner"))
        refresh(list)
        idle()
        assertEquals(2, db { query("SELECT id FROM observation", null).use { it.count } })

        // The view button switches the grid from two columns to one.
        val grid = b.observationListRecyclerView.layoutManager as GridLayoutManager
        assertEquals(2, grid.spanCount)
        b.changeViewButton.performClick()
        assertEquals(1, grid.spanCount)

        // the parent's note now names no learner: its learner link goes on the next refresh
        putObservation("omar-1", listOf(1002)) { put("parentNotes", parentNote()) }
        refresh(list)
        waitUntil("link dropped") { column("SELECT learner_id FROM parent_note_learner").isEmpty() }

        // deleted on the server: gone from Room and from the list on the next refresh
        syncOnServer(JSONObject().put("id", omar).put("isDeleted", true).put("version", 1))
        refresh(list)
        // serverIdsInRoom counts only rows with is_deleted = 0, so a row kept but marked deleted
        // also counts as gone.
        waitUntil("deletion applied") { serverIdsInRoom() == setOf(lily) }
        waitUntil("one row") { b.observationListRecyclerView.adapter!!.itemCount == 1 }

        // layOut gives the RecyclerView child views so findViewHolderForItemId can find the row;
        // the adapter's item ids are local row ids.
        layOut(b.observationListRecyclerView)
        (b.observationListRecyclerView.findViewHolderForItemId(localId(lily)) as ObservationListAdapter.ObservationListViewHolder)
            .binding.preview.performClick()
        screen<ObservationDetailsFragment>(main)
    }

    // ---- filter ------------------------------------------------------------------------------

    @Test
    fun aLearnerFilterNarrowsTheListAndTheServerFetchADateRangeMatchesNothingClearShowsAll() {
        val omar = putObservation("omar-1", listOf(1002))
        val lily = putObservation("lily-1", listOf(1001))
        val (main, list) = openList()
        refresh(list)
        waitUntil("two rows") { binding<FragmentObservationsBinding>(list).observationListRecyclerView.adapter!!.itemCount == 2 }
        // made after the refresh: only a fetch that carries the filter brings in Omar's and leaves Lily's
        val omar2 = putObservation("omar-2", listOf(1002))
        val lily2 = putObservation("lily-2", listOf(1001))

        binding<FragmentObservationsBinding>(list).filter.performClick()
        var filter = screen<ObservationFilterFragment>(main)
        binding<FragmentObservationFilterBinding>(filter).learnerView.performClick()
        val learners = screen<FilterLearnersFragment>(main)
        val lb = binding<FragmentFilterLearnersBinding>(learners)
        // The filter's learner list shows all three learners before searching.
        waitUntil("learners listed") { lb.learnersRecyclerView.adapter!!.itemCount == 3 }
        lb.filterSearch.setQuery("omar", false)
        waitUntil("search") { lb.learnersRecyclerView.adapter!!.itemCount == 1 }
        tapRowWithText(lb.learnersRecyclerView, "Omar Hill")
        // Leaving the learner screen by its up button returns to the filter screen with the pick
        // kept.
        lb.toolbarLayout.toolbarUpButton.performClick()

        // The fragment type is inferred from the type of filter.
        filter = screen(main)
        binding<FragmentObservationFilterBinding>(filter).toolbarLayout.toolbarUpButton.performClick()
        var shownList = screen<ObservationsFragment>(main)
        // omar2 arrives and lily2 stays out only through a fetch that carried the learner filter;
        // omar and lily came from the first refresh.
        waitUntil("filtered fetch") { serverIdsInRoom() == setOf(omar, lily, omar2) }
        assertFalse(serverIdsInRoom().contains(lily2))
        val rows = binding<FragmentObservationsBinding>(shownList).observationListRecyclerView
        waitUntil("Omar's rows only") { rows.adapter!!.itemCount == 2 }
        // Item ids are local row ids, so the two shown rows must be exactly Omar's two.
        assertEquals(setOf(localId(omar), localId(omar2)), (0 until 2).map { rows.adapter!!.getItemId(it) }.toSet())

        // a start date after every observation: nothing matches, the empty text shows
        binding<FragmentObservationsBinding>(shownList).filter.performClick()
        filter = screen(main)
        binding<FragmentObservationFilterBinding>(filter).dateStartView.performClick()
        val picker = waitFor("date picker") { ShadowDialog.getLatestDialog() as? DatePickerDialog }
        // Month 0 is January in DatePicker, so the start date is 1 January 2021.
        picker.updateDate(2021, 0, 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        binding<FragmentObservationFilterBinding>(filter).toolbarLayout.toolbarUpButton.performClick()
        shownList = screen(main)
        waitUntil("empty text") { binding<FragmentObservationsBinding>(shownList).emptyList.visibility == View.VISIBLE }
        // clear: every row again, and the unfiltered fetch brings Lily's second one too
        binding<FragmentObservationsBinding>(shownList).filterClear.performClick()
        // Four rows, the three already pulled in plus lily2 from the unfiltered fetch.
        waitUntil("all rows") { binding<FragmentObservationsBinding>(shownList).observationListRecyclerView.adapter!!.itemCount == 4 }
        // With no filter left, the clear button hides itself.
        assertEquals(View.GONE, binding<FragmentObservationsBinding>(shownList).filterClear.visibility)
    }

    // ---- report by e-mail --------------------------------------------------------------------

    @Test
    fun selectedSyncedObservationsAreReportedOthersRefused() {
        val lily = putObservation("lily-1", listOf(1001))
        val nobody = putObservation("nobody-1", emptyList())
        val (_, list) = openList()
        refresh(list)
        waitUntil("both merged") { serverIdsInRoom() == setOf(lily, nobody) }
        // Two rows without a server id go straight into Room; only the second, linked to learner
        // 1002, is expected in the list.
        val unsynced = db {
            // an earlier account's observation from another organisation stays in the table, unlisted
            getObservationDao().insert(getDefaultObservationEntity().apply {
                sourceOrgId = 2; createdById = 101; observedById = 101; createdDate = Date(); experienceDate = Date()
            })
            // Made locally and never synced, this row is the one the report must refuse.
            val id = getObservationDao().insert(getDefaultObservationEntity().apply {
                createdById = 101; observedById = 101; createdDate = Date(); experienceDate = Date()
            })
            getObservationLearnerDao().insertAll(listOf(ObservationLearnerEntity(observationId = id, learnerId = 1002)))
            id
        }
        val b = binding<FragmentObservationsBinding>(list)
        // Three rows: the two merged ones and the local one; the other organisation's row is not
        // listed.
        waitUntil("three rows") { b.observationListRecyclerView.adapter!!.itemCount == 3 }
        // Select mode shows the bottom action bar.
        b.menuSelect.performClick()
        idle()
        assertEquals(View.VISIBLE, b.bottomActionBar.visibility)

        // no learners: refused as the predicate says
        tapInSelectMode(b.observationListRecyclerView, localId(nobody))
        okOn(string(R.string.text_add_learner_before_printing))
        tapInSelectMode(b.observationListRecyclerView, localId(lily))
        b.bottomMenuEmail.performClick()
        // The report asks for confirmation with this text before anything is sent.
        okOn(string(R.string.text_generate_report))
        waitUntil("report requested") { server.reports().size == 1 }
        // The request body's observations array holds only lily's server id.
        assertEquals(JSONArray(listOf(lily)).toString(), JSONObject(server.reports()[0]).getJSONArray("observations").toString())

        // one not yet synced in the selection: refused before the server is asked
        tapInSelectMode(b.observationListRecyclerView, unsynced)
        b.bottomMenuEmail.performClick()
        // Refused with this message before any request, so the report count stays at one.
        okOn(string(R.string.text_cant_select_non_sync_observation))

        // online only
        setConnected(false)
        b.bottomMenuEmail.performClick()
        idle()
        // Offline the app shows this toast, and the server still holds only the first report.
        assertEquals(string(R.string.error_message_action_not_available_offline), ShadowToast.getTextOfLatestToast())
        assertEquals(1, server.reports().size)
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** Signed in as the teacher with the reference data loaded, on the observations tab. */
    private fun openList(): Pair<org.robolectric.android.controller.ActivityController<com.selverex.tobap.ui.activity.MainActivity>, ObservationsFragment> {
        // Only the learners are waited for here, not the school tags.
        val main = signInOnce()
        waitUntil("learners downloaded") { db { getLearnerDao().getAllByOrganizationId(1) }.size == 3 }
        return main to openTab(main, R.id.observations)
    }

    /** A tap on the row of this observation as the touch reaches the list (the selection tracker watches touches). */
    private fun tapInSelectMode(rows: RecyclerView, id: Long) {
        // layOut first, so the row exists and has a position to aim at.
        layOut(rows)
        val row = rows.findViewHolderForItemId(id)!!.itemView
        // The centre of the row in the RecyclerView's own coordinates, which is what
        // dispatchTouchEvent on rows expects.
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        // Both events share the down time t and the up comes 10 ms later, so the two make a short
        // tap.
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val e = MotionEvent.obtain(t, t + 10, action, x, y, 0)
            rows.dispatchTouchEvent(e)
            // MotionEvent.obtain takes events from a pool, so each one is recycled after dispatch.
            e.recycle()
        }
        idle()
    }

    /**
     * With no learners, learnerIds is an empty array; that is how the second call unlinks learner
     * 1002.
     */
    private fun parentNote(vararg learners: Int) = JSONArray().put(JSONObject().put("key", "home_learning")
        .put("value", "Built a tower").put("parentId", 201).put("parentName", "Paula Green").put("learnerIds", JSONArray(learners)))

    /**
     * Reads server_id of the undeleted rows with a raw cursor; List(c.count) calls moveToNext once
     * per row before reading it.
     */
    private fun serverIdsInRoom(): Set<Int> =
        db { query("SELECT server_id FROM observation WHERE is_deleted = 0", null).use { c -> List(c.count) { c.moveToNext(); c.getInt(0) } } }.toSet()

    /**
     * Deleted rows are included, so an id can still be looked up after a server deletion; the !!
     * fails if there is none.
     */
    private fun localId(serverId: Int): Long = db { getObservationDao().getIdByServerIdIncludeDeleted(serverId) }!!
}
