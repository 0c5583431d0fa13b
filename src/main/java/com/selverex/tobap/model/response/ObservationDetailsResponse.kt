/*
 * Describes the JSON shape of an observation returned by the server, read by Gson through the
 * @SerializedName keys rather than the Kotlin property names. A top-level wrapper holds a
 * timestamp and a Payload. The Payload carries the observation's scalar fields plus lists of
 * nested learner, objective, attachment, media-file and note records. Callers deserialize the
 * response first, then call getEntity on the nullable payLoad to build a local ObservationEntity.
 * Only scalar fields cross into that entity; the nested lists stay on the response object.
 */
package com.selverex.tobap.model.response

import com.selverex.tobap.db.entity.ObservationEntity
import com.selverex.tobap.db.entity.defaultObservationEntity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Wrapper for one response; payLoad stays null when the JSON has no "payload" key, so callers must
 * check it before calling getEntity.
 */
class ObservationDetailsResponse {
    @SerializedName("payload")
    var payLoad: Payload? = null

    @SerializedName("timestamp")
    var timestamp: Date? = null

    /**
     * As a data class, equality, hashCode and copy cover every constructor property, including all
     * the nested lists.
     */
    data class Payload(

        @SerializedName("attachments")
        var attachments: List<Attachment>,

        @SerializedName("files")
        var mediaFiles: List<ObservationMediaFile>,

        @SerializedName("createdByName")
        var createdByName: String? = "",

        @SerializedName("updatedByName")
        var updatedByName: String? = "",

        @SerializedName("deviceSyncId")
        var deviceSyncId: String? = null,

        @SerializedName("isDeleted")
        var isDeleted: Boolean = false,

        @SerializedName("isDraft")
        var isDraft: Boolean = false,

        @SerializedName("learnerDetails")
        var learnerDetails: List<LearnerDetails> = emptyList(),

        @SerializedName("objectiveDetails")
        var objectiveDetails: List<ObjectiveDetails> = emptyList(),

        @SerializedName("nextStepObjectives")
        var nextStepObjectives: List<Int> = emptyList(),

        @SerializedName("nextStepObjectiveDetails")
        var nextStepObjectiveDetails: List<ObjectiveDetails> = emptyList(),

        @SerializedName("learners")
        var learners: List<Int> = emptyList(),

        @SerializedName("objectives")
        var objectives: List<Int> = emptyList(),

        @SerializedName("id")
        var Id: Int = 0,

        @SerializedName("version")
        var version: Int = 0,

        @SerializedName("isParentShare")
        var isParentShare: Boolean = false,

        @SerializedName("isParentShareReleased")
        var isParentShareReleased: Boolean = false,


        @SerializedName("experienceDate")
        var experienceDate: Date? = null,

        @SerializedName("created")
        var created: Date? = null,

        @SerializedName("updated")
        var updated: Date? = null,

        @SerializedName("parentSubmissionStatus")
        var parentSubmissionStatus: Int? = null,

        @SerializedName("updatedById")
        var updatedById: Int = 0,

        @SerializedName("sourceDevice")
        var sourceDevice: String? = "",

        @SerializedName("status")
        var status: Int = 0,

        @SerializedName("notes")
        var notes: List<Note> = emptyList(),

        @SerializedName("parentNotes")
        var parentNotes: List<ParentNote> = emptyList(),

        @SerializedName("schoolId")
        var schoolId: Int = 0,

        @SerializedName("creatorId")
        var creatorId: Int = 0,

        @SerializedName("observedById")
        var observedById: Int? = null,

        @SerializedName("observedByName")
        var observedByName: String? = null,

        @SerializedName("tags")
        var tags: List<String> = emptyList()
    ) {
        // Maps the server payload onto a local entity that is marked as synchronized.
        fun getEntity(): ObservationEntity {

            // apply sets fields on the object that defaultObservationEntity yields and returns
            // that same object. Any entity field not assigned below keeps the value that object
            // already had, such as the learner, objective, note, attachment and tag lists,
            // deviceSyncId, isDeleted, schoolId and parentSubmissionStatus.
            return defaultObservationEntity.apply {

                this.createdById = this@Payload.creatorId
                this.updatedById = this@Payload.updatedById
                this.experienceDate = this@Payload.experienceDate
                this.createdDate = this@Payload.created
                this.updatedDate = this@Payload.updated
                // A null name from the server becomes an empty string, so both name fields always
                // receive a non-null value.
                this.lastUpdateUserName = this@Payload.updatedByName ?: ""
                this.creatorName = this@Payload.createdByName ?: ""
                // The server's "id" goes into serverId, which keeps it apart from any local key
                // the entity has.
                this.serverId = this@Payload.Id
                this.version = this@Payload.version
                // The entity is flagged as synchronized because its contents were just read from
                // the server.
                this.isSynchronized = true
                this.isDraft = this@Payload.isDraft
                this.isParentShare = this@Payload.isParentShare
                this.isParentShareReleased = this@Payload.isParentShareReleased
                this.status = this@Payload.status
                // Falls back to the creator when no observer is sent. For example, observedById
                // null with creatorId 42 gives 42, while observedById 7 gives 7.
                this.observedById = this@Payload.observedById ?: this@Payload.creatorId
                // Tries observedByName, then createdByName, then "". For example, observedByName
                // null with createdByName "Sam" gives "Sam", and both null give "".
                this.observedByName = this@Payload.observedByName ?: this@Payload.createdByName ?: ""
                this.creatorDevice = this@Payload.sourceDevice ?: ""

            }
        }
    }

    /**
     * One learner record from "learnerDetails". The ids of the same learners may also arrive as
     * plain integers in Payload.learners.
     */
    inner class LearnerDetails {

        @SerializedName("id")
        var Id: Int = 0

        @SerializedName("schoolId")
        var schoolId: Int = 0


        @SerializedName("yearGroupId")
        var yearGroupId: Int = 0

        @SerializedName("groupIds")
        var groupIds: List<Int> = emptyList()

        @SerializedName("yearGroupName")
        var yearGroupName: String = ""

        @SerializedName("portraitUrl")
        var portraitUrl: String = ""

        @SerializedName("displayName")
        var displayName: String = ""

        @SerializedName("tags")
        var tags: List<String> = emptyList()

        @SerializedName("isDeleted")
        var isDeleted: Boolean = true
    }

    /**
     * One objective record, used by both objectiveDetails and nextStepObjectiveDetails. The
     * matching id-only lists are objectives and nextStepObjectives.
     */
    inner class ObjectiveDetails {

        @SerializedName("id")
        var Id: Int = 0

        @SerializedName("title")
        var Title: String = ""


        @SerializedName("objectiveLevelName")
        var ObjectiveLevelName: String = ""


        @SerializedName("categoriesPath")
        var CategoriesPath: String = ""
    }

    /**
     * Every field is nullable but starts non-null. An explicit JSON null replaces the default, so
     * readers still need null checks.
     */
    inner class Attachment {

        @SerializedName("uid")
        var uid: String? = ""

        @SerializedName("name")
        var name: String? = ""

        @SerializedName("url")
        var url: String? = ""

        @SerializedName("type")
        var type: Int? = 0

        @SerializedName("fileName")
        var fileName: String? = ""

        @SerializedName("parentId")
        var parentId: Int? = 0

    }

    /**
     * Shaped like Note, but it also carries the parent's id and name and the learner ids the note
     * applies to.
     */
    inner class ParentNote {

        @SerializedName("parentId")
        var parentId: Int = 0

        @SerializedName("key")
        var Key: String = ""

        @SerializedName("learnerIds")
        var learnerIds: List<Int> = emptyList()

        @SerializedName("parentName")
        var parentName: String = ""

        @SerializedName("title")
        var Title: String = ""

        @SerializedName("value")
        var Value: String = ""

    }

    /**
     * A keyed entry with a title and a value.
     */
    inner class Note {
        @SerializedName("key")
        var Key: String = ""

        @SerializedName("value")
        var Value: String = ""

        @SerializedName("title")
        var Title: String = ""

    }

    inner class ObservationMediaFile {

        @SerializedName("created")
        var created: Date? = null

        @SerializedName("initialFileName")
        @Expose
        var initialFileName: String? = null

        @SerializedName("initialFileUrl")
        @Expose
        var initialFileUrl: String? = null

        @SerializedName("thInitialFileUrl")
        @Expose
        var thInitialFileUrl: String? = null

        @SerializedName("mediaType")
        var mediaType: Int = 0

        @SerializedName("fileName")
        var fileName: String? = ""

        @SerializedName("url")
        var url: String? = ""

        @SerializedName("thUrl")
        var thUrl: String? = ""

        /**
         * Unlike the other string fields here, this one is non-nullable with an empty default.
         */
        @SerializedName("sourceFileName")
        var sourceFileName: String = ""
    }
}
