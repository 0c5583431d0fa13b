/*
 * Reloads dictionary data through the view model's dictionary repository one load after another
 * and publishes progress through _dicCount. Each load suspends until it is done, so the steps run
 * in the order shown. A check of AuthUtils.isTeacher before each teacher-only group places those
 * loads between the shared ones.
 */
package com.selverex.tobap.model.viewmodel

import com.selverex.tobap.common.utility.AuthUtils

class ReloadDictionaries(private val model: LoginViewModel) {
    // Posts a running step number before each dictionary load; some loads are for teachers only.
    suspend operator fun invoke() {
        // Progress counts from 1. A non-teacher gets posts 1 to 4, and a teacher gets 1 to 11,
        // where 11 is posted just before getSchoolTags.
        var step = 1
        val dictionaryRepo = model.dictionaryRepository
        // postValue hands the value to the main thread, so steps posted in quick succession may be
        // merged and observers may see only the latest.
        model._dicCount.postValue(step++)
        dictionaryRepo.getOrgSettings()

        if (AuthUtils.isTeacher) {
            model._dicCount.postValue(step++)
            dictionaryRepo.getFrameworks(reload = true)
            model._dicCount.postValue(step++)
            dictionaryRepo.getFrameworkCategories(reload = true)
        }
        model._dicCount.postValue(step++)
        dictionaryRepo.getObjectives(reload = true)

        if (AuthUtils.isTeacher) {
            model._dicCount.postValue(step++)
            dictionaryRepo.getObjectiveLevels(reload = true)
            model._dicCount.postValue(step++)
            dictionaryRepo.getOrganisationUsers(reload = true)
        }
        model._dicCount.postValue(step++)
        dictionaryRepo.getSchoolNotes(true)

        if (AuthUtils.isTeacher) {
            model._dicCount.postValue(step++)
            dictionaryRepo.getKeywordGroups(reload = true)
            model._dicCount.postValue(step++)
            dictionaryRepo.getClasses(reload = true)
        }
        model._dicCount.postValue(step++)
        dictionaryRepo.getLearners(true)

        if (AuthUtils.isTeacher) {
            // There is no increment here because this is the last step, so a teacher's final value
            // stays at 11.
            model._dicCount.postValue(step)
            dictionaryRepo.getSchoolTags(true)
        }
    }
}
