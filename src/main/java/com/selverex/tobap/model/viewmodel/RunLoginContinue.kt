/*
 * Downloads organisation dictionaries one after another, skipping teacher-only groups when
 * AuthUtils.isTeacher is false, then sets isDataDownloaded and posts AUTHENTICATED. Each call is
 * awaited before the next, and nothing catches exceptions, so any failing fetch stops the chain
 * before the flag or state is set.
 */
package com.selverex.tobap.model.viewmodel

import com.selverex.tobap.common.utility.AuthUtils

suspend fun runLoginContinue(viewModel: LoginViewModel) {
    viewModel.dictionaryRepository.getOrgSettings()
    // isTeacher is checked again before each teacher-only group, interleaved with shared fetches
    // in fixed order.
    if (AuthUtils.isTeacher) {
        viewModel.dictionaryRepository.getFrameworks()
        viewModel.dictionaryRepository.getFrameworkCategories()
    }
    viewModel.dictionaryRepository.getObjectives()
    if (AuthUtils.isTeacher) {
        viewModel.dictionaryRepository.getObjectiveLevels()
        viewModel.dictionaryRepository.getOrganisationUsers()
    }
    viewModel.dictionaryRepository.getSchoolNotes()
    if (AuthUtils.isTeacher) {
        viewModel.dictionaryRepository.getKeywordGroups()
        viewModel.dictionaryRepository.getClasses()
    }
    viewModel.dictionaryRepository.getLearners()
    if (AuthUtils.isTeacher) viewModel.dictionaryRepository.getSchoolTags()
    // Set before posting AUTHENTICATED, so the flag is already true when that state is published.
    viewModel.isDataDownloaded = true
    viewModel.loginRepository.postAuthenticationState(LoginViewModel.AuthenticationState.AUTHENTICATED)
}
