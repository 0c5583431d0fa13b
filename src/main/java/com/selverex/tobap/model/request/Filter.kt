/*
 * Gson-mapped filter criteria; every field is nullable, so any criterion can be left unset.
 */
package com.selverex.tobap.model.request

import com.google.gson.annotations.SerializedName

/**
 * JSON keys come from the annotations, not the property names: frameworkId goes out as
 * "curriculumFrameworkId" and observedBy as capitalized "ObservedBy".
 */
data class Filter(
    @field:SerializedName("learnerIds") var learnerIds: List<Int>?,
    @field:SerializedName("classIds") var classIds: List<Int>?,
    @field:SerializedName("tags") var tags: List<String>?,
    @field:SerializedName("startDate") var startDate: String?,
    @field:SerializedName("endDate") var endDate: String?,
    @field:SerializedName("curriculumFrameworkId")  var frameworkId: Int?,
    @field:SerializedName("categoryId") var categoryId: Int?,
    @field:SerializedName("ObservedBy") var observedBy: List<Int>?,
    @field:SerializedName("objectiveLevelIds") var objectiveLevelIds: List<Int>?,
    @field:SerializedName("observationTags") var observationTags: List<String>?
)
