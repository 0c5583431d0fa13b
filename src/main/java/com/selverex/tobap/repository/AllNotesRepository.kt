/*
 * Loads and saves the free-text notes attached to one observation, and exposes them to the UI
 * through LiveData. getNotes and getLearners run on the IO dispatcher, merge the school's note
 * templates with the saved rows, and publish the results with postValue. updateNotes reads back
 * whatever the UI has edited in those same LiveData lists, so it only has something to compare
 * after getNotes has filled them. Inside one database transaction, updateNotes rewrites the
 * changed rows, marks the observation as unsynchronized and raises a changed flag. That flag stays
 * raised until clearChanges or initData resets it.
 */
package com.selverex.tobap.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.LearnerDao
import com.selverex.tobap.db.dao.ObservationDao
import com.selverex.tobap.db.dao.ObservationLearnerDao
import com.selverex.tobap.db.dao.ObservationNoteDao
import com.selverex.tobap.db.dao.ObservationParentNoteDao
import com.selverex.tobap.db.dao.ParentNoteLearnerDao
import com.selverex.tobap.db.dao.SchoolNoteDao
import com.selverex.tobap.db.entity.LearnerEntity
import com.selverex.tobap.db.entity.ObservationNoteEntity
import com.selverex.tobap.db.entity.ObservationParentNoteEntity
import com.selverex.tobap.db.entity.ParentNoteLearnerEntity
import com.selverex.tobap.db.entity.SchoolNoteEntity
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.NoteType
import com.selverex.tobap.model.domain.observationDeatilsMessage
import com.selverex.tobap.model.domain.text

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.withContext

class AllNotesRepository(
        private val database : AppDatabase,
        private val observationDao: ObservationDao,
        private val orgNotesDao: SchoolNoteDao,
        private val observationNoteDao: ObservationNoteDao,
        private val observationParentNoteDao: ObservationParentNoteDao,
        private val parentNoteLearnerDao: ParentNoteLearnerDao,
        private val observationLearnerDao: ObservationLearnerDao,
        private val learnerDao: LearnerDao,
        private val dispatchers: DispatcherProvider
) {
    /**
     * Set to true only after updateTeacherNotes has written something, and reset by
     * clearChanges(TEACHER) or initData.
     */
    private var _notesChanged = false
    /**
     * Set to true only after updateParentNotes has written something, and reset by
     * clearChanges(PARENT) or initData.
     */
    private var _parentNotesChanged = false
    val isNotesChanged
        get() = _notesChanged

    val isParentNotesChanged
        get() = _parentNotesChanged

    /**
     * Filled by getLearners. An empty list means either that no learners were found or that the
     * load failed.
     */
    private val _learners: MutableLiveData<List<LearnerEntity>?> = MutableLiveData()
    val learners: LiveData<List<LearnerEntity>?>
        get() = _learners

    /**
     * Matches on NoteType.type, not on ordinal as getNotes and updateNotes do. Any other value
     * leaves both flags unchanged.
     */
    fun clearChanges(noteType: Int) {
        if (noteType == NoteType.PARENT.type) {
            _parentNotesChanged = false
        } else if (noteType == NoteType.TEACHER.type) {
            _notesChanged = false
        }
    }

    // teacher notes
    private val _observationNotes: MutableLiveData<List<ObservationNoteEntity>?> = MutableLiveData()
    val observationNotes: LiveData<List<ObservationNoteEntity>?>
        get() = _observationNotes

    /**
     * Uses setValue, so this must be called on the main thread, unlike the loaders, which use
     * postValue.
     */
    fun clearObservationNotes() {
        _observationNotes.value = null
    }

    fun clearParentNotes() {
        _observationParentNotes.value = null
        _parentNoteLearners.value = null
    }

    // parent notes
    private val _observationParentNotes: MutableLiveData<List<ObservationParentNoteEntity>?> = MutableLiveData()
    val observationParentNotes: LiveData<List<ObservationParentNoteEntity>?>
        get() = _observationParentNotes

    private val _parentNoteLearners: MutableLiveData<List<ParentNoteLearnerEntity>?> = MutableLiveData()
    val parentNoteLearners: LiveData<List<ParentNoteLearnerEntity>?>
        get() = _parentNoteLearners

    // org notes
    private val _orgNotes: MutableLiveData<List<SchoolNoteEntity>?> = MutableLiveData()
    val orgNotes: LiveData<List<SchoolNoteEntity>?>
        get() = _orgNotes

    fun clearOrgNotes() {
        _orgNotes.value = null
    }

    /**
     * Resets every flag and list synchronously. Call it on the main thread before loading a
     * different observation, so observers do not see stale lists.
     */
    fun initData() {
        _notesChanged = false
        _parentNotesChanged = false
        _observationNotes.value = null
        _observationParentNotes.value = null
        _parentNoteLearners.value = null
        _orgNotes.value = null
        _learners.value = null
    }

    /**
     * noteType is compared with the enum ordinals here. A value that matches neither ordinal does
     * nothing.
     */
    suspend fun getNotes(observationId: Long, schoolId: Int, noteType: Int) {
        withContext(dispatchers.io()) {
            if (noteType == NoteType.PARENT.ordinal) {
                getParentNotes(observationId, schoolId)
            } else if (noteType == NoteType.TEACHER.ordinal) {
                getTeacherNotes(observationId, schoolId)
            }
        }
    }

    /**
     * Produces three lists: one row per note, the parent-to-learner links, and the school notes
     * that match the rows. For a parent, the rows are their own saved notes plus placeholders. For
     * a teacher, the rows are every parent's notes, and the learner links are loaded as well.
     */
    private fun getParentNotes(observationId: Long, schoolId: Int) {
        try {
            val orderedFilteredNotes = getOrgNotesList(schoolId, observationId, NoteType.PARENT.type)
            var parentNoteLearners = listOf<ParentNoteLearnerEntity>()
            val parentSavedNotes: List<ObservationParentNoteEntity>
            if (AuthUtils.isParent) {
                // student not required
                parentSavedNotes = observationParentNoteDao.getAllByObservationAndParentId(observationId, AuthUtils.userId)
            } else {
                // student required (for teacher)
                parentSavedNotes = observationParentNoteDao.getAllByObservationId(observationId)
                // distinct keeps one lookup per parent, even when a parent has several saved
                // notes.
                val parentIds = parentSavedNotes.map { it.parentId }.distinct()
                parentNoteLearners = parentNoteLearnerDao.getAllByParentIds(parentIds)
            }

            // merge of two lists
            var finalParentNotes: MutableList<ObservationParentNoteEntity> = mutableListOf()
            var finalNotes: MutableList<SchoolNoteEntity> = mutableListOf()
            for (note in orderedFilteredNotes) {
                // filter rather than firstOrNull, because with a teacher login several parents can
                // have a note under the same key.
                val parentNote = parentSavedNotes.filter { it.key == note.key }
                // A template with no saved note gets a placeholder with id 0, and only if the
                // template is not deleted. A deleted template still appears when someone has saved
                // a note for it.
                if (parentNote.isEmpty()) {
                    if (!note.isDeleted) {
                        finalParentNotes.add(ObservationParentNoteEntity(0,
                                observationId,
                                note.key,
                                if (AuthUtils.isParent) AuthUtils.userId else 0,
                                if (AuthUtils.isParent) AuthUtils.userName else "")
                        )
                        finalNotes.add(note)
                    }
                } else {
                    // Example: templates A and B, two parents saved under A, nothing under B. The
                    // rows are [A(p1), A(p2), B(new)] and the school notes are [A, B], so the two
                    // lists can differ in length.
                    parentNote.forEach {
                        finalParentNotes.add(it)
                    }
                    finalNotes.add(note)
                }
            }

            // postValue because this runs on the IO dispatcher. The three values reach observers
            // later and not necessarily in the same frame.
            _observationParentNotes.postValue(finalParentNotes)
            _parentNoteLearners.postValue(parentNoteLearners)
            _orgNotes.postValue(finalNotes)

        } catch (ex: Exception) {
            // Any failure publishes empty lists rather than leaving the previous observation's
            // data in place.
            _observationParentNotes.postValue(listOf())
            _orgNotes.postValue(listOf())
            _parentNoteLearners.postValue(listOf())
        }
    }

    /**
     * Teacher notes pair one to one with templates. Only the first saved row per key is used, so
     * extra rows with the same key are dropped from the result.
     */
    private fun getTeacherNotes(observationId: Long, schoolId: Int) {
        try {
            val orderedFilteredNotes = getOrgNotesList(schoolId, observationId, NoteType.TEACHER.type)
            val teacherSavedNotes = observationNoteDao.getAllByObservationId(observationId)
            // merge of two lists
            val finalTeacherNotes = mutableListOf<ObservationNoteEntity>()
            val finalNotes = mutableListOf<SchoolNoteEntity>()
            orderedFilteredNotes.forEach { note ->
                val teacherNote = teacherSavedNotes.firstOrNull { it.key == note.key }
                if (teacherNote == null) {
                    if (!note.isDeleted) {
                        // A new placeholder keyed to the template. Its default value is what the
                        // change check in updateTeacherNotes treats as empty.
                        finalTeacherNotes.add(ObservationNoteEntity(key = note.key, observationId = observationId))
                        finalNotes.add(note)
                    }
                } else {
                    finalTeacherNotes.add(teacherNote)
                    finalNotes.add(note)
                }
            }
            _observationNotes.postValue(finalTeacherNotes)
            _orgNotes.postValue(finalNotes)
        } catch (ex: Exception) {
            _observationNotes.postValue(listOf())
            _orgNotes.postValue(listOf())
        }

    }

    /**
     * An observation id of 0 yields the list [false], so there is one query. Any other id yields
     * [false, true], so there are two queries, and the second one's results are appended after the
     * first's.
     */
    private fun getOrgNotesList(schoolId: Int, observationId: Long, noteType: Int): List<SchoolNoteEntity> {
        // A saved observation also lists the keys deleted since: the DAO's true gives those alone.
        return listOf(false, observationId != 0L).distinct().flatMap { deleted ->
            if (AuthUtils.isParent) {
                orgNotesDao.getAllByTypeAndSchoolIdForParent(noteType, schoolId, ignoreDeleted = deleted)
            } else {
                orgNotesDao.getAllByTypeAndSchoolId(noteType, schoolId, ignoreDeleted = deleted)
            }
        }
    }

    /**
     * Same ordinal dispatch as getNotes. Only the list for the chosen type is written.
     */
    suspend fun updateNotes(observationId: Long, noteType: Int) {
        withContext(dispatchers.io()) {
            if (noteType == NoteType.PARENT.ordinal) {
                updateParentNotes(observationId)
            } else if (noteType == NoteType.TEACHER.ordinal) {
                updateTeacherNotes(observationId)
            }
        }
    }

    private fun updateTeacherNotes(observationId: Long) {
        // The transaction keeps the delete, the insert and the observation stamp together, so a
        // failure leaves no half-rewritten notes.
        database.runInTransaction {
            val teacherNotes = observationNoteDao.getAllByObservationId(observationId)

            // A change is a non-empty value with no saved row, or a saved row whose value differs.
            // A blank placeholder that stays blank does not count.
            var changed = false
            _observationNotes.value?.forEach { editedNote ->
                val teacherNote = teacherNotes.firstOrNull { it.key == editedNote.key }
                if ((teacherNote == null && editedNote.value.isNotEmpty() || teacherNote != null && teacherNote.value != editedNote.value)) {
                    changed = true
                    // This only leaves the lambda for the current element. The loop still visits
                    // the rest, which does not alter the outcome.
                    return@forEach
                }
            }

            if (changed) {
                // Every row for the observation is replaced. Clearing a note's text removes its
                // row, because empty values are filtered out of the insert.
                observationNoteDao.deleteByObservationId(observationId)
                observationNoteDao.insertAll(_observationNotes.value?.filter { !it.value.isNullOrEmpty() }
                        ?: listOf())
                updateObservation(observationId)
                _notesChanged = true
            }

        }

    }

    /**
     * Rows are matched on both key and parentId, because one key can hold notes from several
     * parents.
     */
    private fun updateParentNotes(observationId: Long) {
        database.runInTransaction {

            val updatedNotes = mutableListOf<ObservationParentNoteEntity>()
            val savedParentNotes = observationParentNoteDao.getAllByObservationId(observationId)

            var changed = false
            observationParentNotes.value?.forEach { local ->
                val remote = savedParentNotes.firstOrNull { it.key == local.key && it.parentId == local.parentId }
                // Saved rows whose value differs are collected. New non-empty values only set
                // changed.
                if (remote == null && local.value.isNotEmpty() || remote != null && remote.value != local.value) {
                    if (remote != null) {
                        updatedNotes.add(remote)
                    }
                    changed = true
                }
            }


            // update parent notes
            if (changed) {
                // When nothing already saved differs, all non-empty rows are inserted as they are,
                // including placeholders whose parentId is 0.
                val updateNotes = if (updatedNotes.isEmpty()) {
                    observationParentNotes.value?.filter { it.value.isNotEmpty() }
                } else {
                    // Otherwise each differing saved row is deleted by id and re-added from the UI
                    // copy with the same id, unless its text was cleared.
                    val finalNotes = mutableListOf<ObservationParentNoteEntity>()
                    updatedNotes.forEach { local ->
                        val remote = observationParentNotes.value?.firstOrNull { it.id == local.id && it.parentId == local.parentId }

                        // delete saved notes
                        if (remote != null) {
                            observationParentNoteDao.deleteById(remote.id)
                            if (remote.value.isNotEmpty()) {
                                finalNotes.add(remote)
                            }
                        }
                    }

                    // insert new notes
                    val newNotes = observationParentNotes.value?.filter { it.value.isNotEmpty() && it.id == 0 && it.parentId != 0 }
                    newNotes?.forEach { local ->
                        finalNotes.add(local)
                    }

                    finalNotes
                }

                observationParentNoteDao.insertAll(updateNotes ?: listOf())
                // Runs inside the same transaction, so the observation is flagged for sync only
                // when the notes were actually written.
                updateObservation(observationId)
                _parentNotesChanged = true
            }
        }
    }

    /**
     * serverId is used only in the log message.
     */
    suspend fun getLearners(observationId: Long, serverId: Int) {
        withContext(dispatchers.io()) {
            try {
                val learnerIds = observationLearnerDao.getAllLearnerIdsByObservationId(observationId)
                // The lookup is filtered by the current user's role, id and organisation, so it
                // can return fewer learners than learnerIds holds.
                val orderedFilteredLearners = learnerDao.getByIds(AuthUtils.isTeacher, learnerIds, AuthUtils.userId, AuthUtils.orgId)
                // The logging call sits inside the try, so if logging throws, an empty learner
                // list is posted even though the query succeeded.
                Logger.logEventSuspendable(
                        LogType.OBSERVATION_DETAILS, LogType.OBSERVATION_DETAILS.text() +
                        " (message: ${observationDeatilsMessage(
                            "Learners",
                            orderedFilteredLearners.toString(),
                            observationId.toString(),
                            serverId.toString())})",
                        Date(),
                        dispatchers.io()
                )
                _learners.postValue(orderedFilteredLearners)
            } catch (e: Exception) {
                _learners.postValue(listOf())
            }
        }
    }

    /**
     * Public and non-suspending. Here it runs inside the callers' transactions. A missing
     * observation is skipped silently.
     */
    fun updateObservation(observationId: Long) {
        observationDao.getById(observationId)?.also {
            // Clearing isSynchronized marks the observation as needing a sync. The date and user
            // fields record who last edited it.
            it.isSynchronized = false
            it.updatedDate = Calendar.getInstance().time
            it.updatedById = AuthUtils.userId
            it.lastUpdateUserName = AuthUtils.userName

            observationDao.update(it)
        }
    }

}
