/*
 * Downloads the school class list from the server and mirrors it into the local database, either
 * as a full reload or as an incremental update since the stored sync time. Each received class is
 * turned into an entity, and its teacher links are collected. All rows are then written in one
 * transaction that also purges classes flagged deleted and saves the server timestamp. Returns
 * Unit when offline or when the response is null, and returns the response on success. Failures
 * set a network error and throw.
 */
package com.selverex.tobap.repository

import com.selverex.tobap.common.Logger
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.NetworkUtils
import com.selverex.tobap.db.entity.SchoolClassEntity
import com.selverex.tobap.db.entity.SchoolClassTeacherEntity
import com.selverex.tobap.model.domain.LogType
import com.selverex.tobap.model.domain.text
import com.selverex.tobap.repository.DictionaryRepository.NetworkError
import com.selverex.tobap.repository.DictionaryRepository.NetworkException
import java.util.Date

/** Блок получения классов с сервера. */
internal suspend fun DictionaryRepository.getClassesBlock(
    reload: Boolean,
    sourceOrgId: Int,
): Any? {
    // Offline mode or no connection ends the block with Unit instead of throwing.
    if (AuthUtils.isOfflineMode || !NetworkUtils.isConnected()) {
        setNetworkError("ERROR_NETWORK")
        return Unit
    }

    val response = try {
        // An empty time is sent when reloading or when no synchronization record exists yet.
        val lastUpdateTime = if (reload) {
            ""
        } else {
            synchronizationDao.getSynchronization()?.classesLastUpdateTime ?: ""
        }

        getSessionClasses(lastUpdateTime)
    } catch (e: NetworkException) {
        // A NetworkException is only wrapped; unlike other exceptions it is not logged and sets no
        // network error here.
        throw NetworkError(e)
    } catch (e: Exception) {
        Logger.logEventSuspendable(
            LogType.API_RESPONSE,
            "${LogType.API_RESPONSE.text()} (message: $e)",
            Date(),
            dispatchers.io(),
        )
        setNetworkError()
        throw NetworkError(e)
    }

    if (response == null) {
        setNetworkError("ERROR_NETWORK")
        return Unit
    }

    try {
        // A missing payload or timestamp throws, and the outer catch turns that into
        // ERROR_NETWORK.
        val payloadObjectives = response.payload ?: throw NetworkException("Classes Payload")
        val timestamp = response.timestamp ?: throw NetworkException("Classes Timestamp")

        val classesInsert = mutableListOf<SchoolClassEntity>()
        val classesUpdate = mutableListOf<SchoolClassEntity>()
        val classTeacherInsert = mutableListOf<SchoolClassTeacherEntity>()
        val deletedClassIds = mutableListOf<Int>()

        payloadObjectives.classes?.forEach { item ->
            val id = item.id ?: throw NetworkException("Class ID")
            // On reload, a fresh entity is built because the transaction below wipes both tables
            // first.
            val model = if (reload) {
                SchoolClassEntity(sourceOrgId = sourceOrgId)
            } else {
                schoolClassDao.fetchIncludeDeleted(id, sourceOrgId) ?: SchoolClassEntity(sourceOrgId = sourceOrgId)
            }

            model.id = id
            model.name = item.name ?: throw NetworkException("Class Name")
            model.isDeleted = item.isDeleted ?: throw NetworkException("Class Is Deleted")

            item.uId?.let { model.uId = it }
            item.description?.let { model.description = it }
            item.parentGroupId?.let { model.parentGroupId = it }

            // A model whose idx is 0 is inserted; a stored row with any other idx is updated.
            if (model.idx == 0) {
                classesInsert.add(model)
            } else {
                classesUpdate.add(model)
            }

            item.teachers?.forEach { classTeacher ->
                classTeacherInsert.add(
                    SchoolClassTeacherEntity(
                        schoolClass = model.id,
                        schoolTeacher = classTeacher.toInt(),
                        sourceOrgId = AuthUtils.orgId,
                    ),
                )
            }

            // Every received class id is collected, not only the deleted ones, so that each
            // class's old teacher links are dropped before the new links are inserted.
            deletedClassIds += model.id
        }

        // Running in one transaction means a failure leaves the tables and the stored timestamp
        // unchanged together.
        database.runInTransaction {
            if (reload) {
                schoolClassTeacherDao.deleteAll()
                schoolClassDao.deleteAll()
            } else {
                deletedClassIds.forEach { classId ->
                    schoolClassTeacherDao.deleteBySchoolClass(classId)
                }
            }

            if (classTeacherInsert.isNotEmpty()) {
                schoolClassTeacherDao.insertAll(classTeacherInsert)
            }

            if (classesInsert.isNotEmpty()) {
                schoolClassDao.insertAll(classesInsert)
            }
            if (classesUpdate.isNotEmpty()) {
                schoolClassDao.updateAll(classesUpdate)
            }

            // Classes flagged deleted, including ones just received, lose their teacher links
            // first, and then their rows are purged.
            val deleted = schoolClassDao.getAllDeletedClassId()
            if (deleted.isNotEmpty()) {
                schoolClassTeacherDao.clearForDeletedClasses(deleted)
            }
            schoolClassDao.clearDeleted()

            // The timestamp is saved last, so the next incremental call resumes from this
            // response.
            synchronizationDao.updateClassesLastUpdateTime(timestamp, AuthUtils.orgId)
        }
    } catch (e: Exception) {
        Logger.logEventSuspendable(
            LogType.API_RESPONSE,
            "${LogType.API_RESPONSE.text()} (message: ${e.message} error)",
            Date(),
            dispatchers.io(),
        )
        // Any mapping or database failure is reported as the generic ERROR_NETWORK.
        setNetworkError("ERROR_NETWORK")
        throw NetworkException("ERROR_NETWORK")
    }

    return response
}
