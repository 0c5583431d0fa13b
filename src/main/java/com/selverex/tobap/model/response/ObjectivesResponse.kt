/*
 * Maps an objectives reply in which payload is the array itself, not an object with a list key as
 * in the learner and level replies. The array is exposed here as objectives. Each record links an
 * objective to a framework, category, level and school, and carries position, version and status
 * flags. All fields are nullable and marked @Expose.
 */
package com.selverex.tobap.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjectivesResponse {

    inner class Objectives {
        @Expose
        @SerializedName("categoriesPath")
        var categoriesPath: String? = null

        @Expose
        @SerializedName("curriculumFrameworkId")
        var curriculumFrameworkId: Int? = null

        @Expose
        @SerializedName("description")
        var description: String? = null

        @Expose
        @SerializedName("frameworkCategoryId")
        var frameworkCategoryId: Int? = null

        @Expose
        @SerializedName("id")
        var id: Int? = null

        @Expose
        @SerializedName("isActive")
        var isActive: Boolean? = null

        @Expose
        @SerializedName("isDeleted")
        var isDeleted: Boolean? = null

        @Expose
        @SerializedName("isLevelReadOnly")
        var isLevelReadOnly: Boolean? = null

        /**
         * Holds plain integers from the JSON array, not nested objects.
         */
        @Expose
        @SerializedName("keywordGroups")
        var keywordGroups: List<Int>? = null

        @Expose
        @SerializedName("objectiveLevelId")
        var objectiveLevelId: Int? = null

        @Expose
        @SerializedName("position")
        var position: Int? = null

        @Expose
        @SerializedName("schoolId")
        var schoolId: Int? = null

        @Expose
        @SerializedName("version")
        var version: Int? = null

    }

    /**
     * The JSON key payload is read into this property, so renaming the property needs no change to
     * the JSON as long as the annotation stays.
     */
    @Expose
    @SerializedName("payload")
    var objectives: List<Objectives>? = null

    @Expose
    @SerializedName("timestamp")
    var timestamp: String? = null
}
