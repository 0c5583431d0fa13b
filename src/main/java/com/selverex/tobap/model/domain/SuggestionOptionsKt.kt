/*
 * Builds one chooser item per suggestion option, in declaration order, marking as selected only
 * the option whose label equals the given string.
 */
@file:JvmName("SuggestionOptionsKt")

package com.selverex.tobap.model.domain

import com.selverex.tobap.view.chooser.GenericChooserItem

fun getSuggestionOptionsListArray(suggestionOption: String): ArrayList<GenericChooserItem> {
    val suggestionOptionList = arrayListOf<GenericChooserItem>()
    // The ordinal is passed as the first argument, so OFF gets 2 and reordering the enum changes
    // these values; an unmatched label leaves every item unselected.
    for (option in SuggestionOptions.values())
        suggestionOptionList.add(
            GenericChooserItem(
                option.ordinal.toLong(),
                option.type,
                suggestionOption == option.type
            )
        )
    return suggestionOptionList
}
