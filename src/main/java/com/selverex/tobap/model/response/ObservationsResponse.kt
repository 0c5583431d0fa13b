/*
 * Describes, for Gson, the JSON shape of a paged observations response: a timestamp, then a
 * payload holding an array of observation records and a paging block. Each record nests
 * attachments, media files, learner and objective details, notes and parent notes, using the inner
 * types declared here. Gson fills every field by matching JSON keys to the @SerializedName
 * strings. Property names can therefore be renamed freely, but each annotation string must match
 * the server key exactly. No logic runs here; callers read the fields once parsing is done.
 */
package com.selverex.tobap.model.response

import com.selverex.tobap.model.request.Filter
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

class ObservationsResponse {
    @SerializedName("timestamp")
    var timestamp: Date? = null

    /**
     * Null until Gson fills it, so callers must check it before reading the list or the paging
     * block.
     */
    @SerializedName("payload")
    var payLoad: ObservationsResponse.PayloadResponse? = null

    /**
     * As an inner class it holds a reference to an enclosing ObservationsResponse, so code that
     * builds one by hand needs an instance, as in response.Attachment(); the other inner types
     * below work the same way.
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
     * isDeleted starts as true here, the opposite of PayloadList.isDeleted. A LearnerDetails built
     * in code without setting it therefore reads as deleted.
     */
    inner class LearnerDetails {
        @SerializedName("id")
        var Id: Int = 0

        @SerializedName("schoolId")
        var schoolId: Int = 0

        @SerializedName("yearGroupId")
        var yearGroupId: Int = 0

        /**
         * groupIds and tags start as empty lists rather than null, so code can iterate them before
         * any value is assigned.
         */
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
     * The capitalised Kotlin names Key, Value and Title map to the lowercase JSON keys only
     * through the annotations. Removing an annotation would make Gson look for "Key" instead.
     */
    inner class Note {
        @SerializedName("key")
        var Key: String = ""

        @SerializedName("value")
        var Value: String = ""

        @SerializedName("title")
        var Title: String = ""
    }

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

    inner class ObservationMediaFile {
        @SerializedName("created")
        var created: Date? = null

        @SerializedName("initialFileName")
        @Expose
        var initialFileName: String? = null

        @SerializedName("initialFileUrl")
        @Expose
        var initialFileUrl: String? = null

        @SerializedName("mediaType")
        var mediaType: Int = 0

        @Expose
        @SerializedName("thInitialFileUrl")
        var thInitialFileUrl: String? = null

        @SerializedName("fileName")
        var fileName: String? = ""

        @SerializedName("url")
        var url: String? = ""

        @SerializedName("thUrl")
        var thUrl: String? = ""

        @SerializedName("sourceFileName")
        var sourceFileName: String = ""
    }

    /**
     * filter uses the request model's Filter type, so the filter object in the response is read
     * with the same class used on the request side.
     */
    inner class Paging {
        @SerializedName("filter")
        var filter: Filter? = null

        @SerializedName("itemsCount")
        var itemsCount: Int = 0

        @SerializedName("itemsPerPage")
        var itemsPerPage: Int = 0

        @SerializedName("pageCount")
        var pageCount: Int = 0

        @SerializedName("pageIndex")
        var pageIndex: Int = 0

        /**
         * page starts at 1 while pageIndex starts at 0; they are separate fields, and this class
         * does not keep them in step.
         */
        @SerializedName("page")
        var page: Int = 1

        @SerializedName("orderBy")
        var orderBy: String = ""

        @SerializedName("disableRowCounting")
        var disableRowCounting: Boolean = true

        @SerializedName("asc")
        var asc: Boolean = true
    }

    /**
     * Unlike the inner types, this is a nested data class with no link to an outer instance. Only
     * attachments and mediaFiles lack defaults, so code building it must pass both. As a data
     * class, equals and copy cover every constructor property.
     */
    data class PayloadList(
        @SerializedName("attachments")
        var attachments: List<ObservationsResponse.Attachment>,
        @SerializedName("files")
        var mediaFiles: List<ObservationsResponse.ObservationMediaFile>,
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
        var learnerDetails: List<ObservationsResponse.LearnerDetails> = emptyList(),
        @SerializedName("objectiveDetails")
        var objectiveDetails: List<ObservationsResponse.ObjectiveDetails> = emptyList(),
        @SerializedName("nextStepObjectives")
        var nextStepObjectives: List<Int> = emptyList(),
        @SerializedName("nextStepObjectiveDetails")
        var nextStepObjectiveDetails: List<ObservationsResponse.ObjectiveDetails> = emptyList(),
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
        var sourceDevice: String? = null,
        @SerializedName("status")
        var status: Int = 0,
        @SerializedName("notes")
        var notes: List<ObservationsResponse.Note> = emptyList(),
        @SerializedName("parentNotes")
        var parentNotes: List<ObservationsResponse.ParentNote> = emptyList(),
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
    )

    /**
     * list is an Array rather than a List, so it compares by reference and has no List methods
     * until converted, for example with toList().
     */
    inner class PayloadResponse(
        @SerializedName("list")
        var list:Array<PayloadList>,
        @SerializedName("paging")
        var paging: ObservationsResponse.Paging
    )

    /**
     * Besides the Key, Title and Value carried by Note, each parent note also carries parentId,
     * parentName and the learnerIds it refers to.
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
}
