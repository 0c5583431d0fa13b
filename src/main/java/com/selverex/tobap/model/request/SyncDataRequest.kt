/*
 * Describes the JSON body of a "sync-data" command as a tree of Gson-mapped Kotlin classes. One
 * request wraps a list of payloads, each payload wraps one Data record, and Data nests the media,
 * learner, objective and note classes below. Every property has @SerializedName, so renaming a
 * Kotlin property leaves its JSON key unchanged, while editing an annotation string changes the
 * JSON. The classes hold no logic and share no state.
 */
package com.selverex.tobap.model.request

import com.google.gson.annotations.SerializedName

/**
 * The command name and version default to fixed strings, so callers usually pass only payloads.
 * The payloads property is written under the singular key "payload".
 */
data class SyncDataRequest(
    @SerializedName("commandName")
    var commandName: String = "sync-data",
    @SerializedName("version")
    var version: String = "1.0.7",
    @SerializedName("payload")
    var payloads: List<Payload>
) {
    /**
     * Only data is required; forceUpdate falls back to false when the object is built in Kotlin.
     */
    data class Payload(
        @SerializedName("forceUpdate")
        var forceUpdate: Boolean = false,
        @SerializedName("data")
        var data: Data
    )

    /**
     * Several parameters have no default, so this class has no no-argument constructor. When Gson
     * parses it, the Kotlin defaults for the collections and parentSubmissionStatus are therefore
     * not run, and absent keys stay null. The id lists learners, objectives and nextStepObjectives
     * travel beside the detail lists, and nothing here checks that the two agree. This version is
     * an Int and is separate from the request's string version.
     */
    data class Data(
        //main data
        @SerializedName("id")
        val id: Int,
        @SerializedName("createdByName")
        val createdByName: String,
        @SerializedName("updatedByName")
        val updatedByName: String,
        @SerializedName("syncId")
        val syncId: String,
        @SerializedName("isDeleted")
        val isDeleted: Boolean,
        @SerializedName("version")
        val version: Int,
        @SerializedName("isParentShare")
        var isParentShare: Boolean,
        @SerializedName("isParentShareReleased")
        var isParentShareReleased: Boolean,
        @SerializedName("experienceDate")
        val experienceDate: String,
        @SerializedName("created")
        val created: String,
        @SerializedName("updated")
        val updated: String,
        @SerializedName("parentSubmissionStatus")
        val parentSubmissionStatus: Int? = null,
        @SerializedName("updatedById")
        val updatedById: Int,
        @SerializedName("sourceDevice")
        val sourceDevice: String,
        @SerializedName("status")
        val status: Int,
        @SerializedName("isDraft")
        val isDraft: Boolean,
        @SerializedName("schoolId")
        val schoolId: Int,
        @SerializedName("creatorId")
        val creatorId: Int,

        //collections

        @SerializedName("files")
        val files: List<Media> = mutableListOf(),

        @SerializedName("learnerDetails")
        var learnerDetails: List<LearnerDetail> = emptyList(),

        @SerializedName("objectiveDetails")
        var objectiveDetails: List<ObjectiveDetail> = emptyList(),

        @SerializedName("nextStepObjectives")
        var nextStepObjectives: MutableList<Int> = mutableListOf(),

        @SerializedName("nextStepObjectiveDetails")
        var nextStepObjectiveDetails: List<NextStepObjectiveDetail> = emptyList(),

        @SerializedName("learners")
        var learners: MutableList<Int> = mutableListOf(),

        @SerializedName("objectives")
        var objectives: MutableList<Int> = mutableListOf(),

        @SerializedName("notes")
        var notes: MutableList<Note> = mutableListOf(),

        @SerializedName("parentNotes")
        var parentNotes: MutableList<ParentNote> = mutableListOf(),

        @SerializedName("observedById")
        val observedById: Int,
        @SerializedName("observedByName")
        val observedByName: String,

        @SerializedName("tags")
        var tags: MutableList<String> = mutableListOf()
    )

    /**
     * A plain class rather than a data class, so two instances with the same id and name are not
     * equal and get no generated copy or toString.
     */
    class Learner(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String
    )

    /**
     * tags and groupIds default to empty mutable lists, so a detail can be built without them.
     */
    data class LearnerDetail(
        @SerializedName("id")
        var id: Int,
        @SerializedName("schoolId")
        var schoolId: Int,
        @SerializedName("yearGroupName")
        var yearGroupName: String,
        @SerializedName("yearGroupId")
        var yearGroupId: Int,
        @SerializedName("portraitUrl")
        var portraitUrl: String,
        @SerializedName("displayName")
        var displayName: String,
        @SerializedName("isDeleted")
        var isDeleted: Boolean,
        @SerializedName("tags")
        var tags: MutableList<String> = mutableListOf(),
        @SerializedName("groupIds")
        var groupIds: MutableList<Int> = mutableListOf()
    )

    /**
     * Every field is required, so building a Media in Kotlin needs all file names, URLs, created
     * and mediaType.
     */
    data class Media(
        @SerializedName("fileName")
        var fileName: String,
        @SerializedName("url")
        var url: String,
        @SerializedName("thUrl")
        var thUrl: String,
        @SerializedName("initialFileUrl")
        var initialFileUrl: String,
        @SerializedName("thInitialFileUrl")
        var thInitialFileUrl: String,
        @SerializedName("created")
        var created: String,
        @SerializedName("mediaType")
        var mediaType: Int,
        @SerializedName("sourceFileName")
        var sourceFileName: String,
        @SerializedName("initialFileName")
        var initialFileName: String
    )

    /**
     * title is optional, and with Gson's default settings a null title is left out of the output
     * rather than written as null.
     */
    data class Note(
        @SerializedName("key")
        var key: String,
        @SerializedName("value")
        var value: String,
        @SerializedName("title")
        var title: String? = null
    )

    /**
     * Like Learner, this is a plain class with identity equality. It carries both learnerIds and
     * full Learner objects, each defaulting to an empty list.
     */
    class ParentNote(
        @SerializedName("parentId")
        var parentId: Int,
        @SerializedName("parentName")
        var parentName: String,
        @SerializedName("key")
        var key: String,
        @SerializedName("value")
        var value: String,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("learnerIds")
        var learnerIds: List<Int> = listOf(),
        @SerializedName("learners")
        var learners: List<Learner> = listOf()

    )

    /**
     * All four fields are required, unlike NextStepObjectiveDetail, which uses the same keys with
     * nullable values.
     */
    data class ObjectiveDetail(
        @SerializedName("id")
        var id: Int,
        @SerializedName("title")
        var title: String,
        @SerializedName("objectiveLevelName")
        var objectiveLevelName: String,
        @SerializedName("categoriesPath")
        var categoriesPath: String
    )

    /**
     * Every field is nullable with a null default, so NextStepObjectiveDetail() builds an empty
     * entry whose null keys Gson omits by default.
     */
    data class NextStepObjectiveDetail(
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("objectiveLevelName")
        var objectiveLevelName: String? = null,
        @SerializedName("categoriesPath")
        var categoriesPath: String? = null
    )
}
