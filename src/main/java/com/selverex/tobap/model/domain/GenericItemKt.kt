/*
 * Builds GenericItem values from organisation users, frameworks, objective levels or a bare
 * string, copying the source's id and name. Every builder wraps the given boolean in a new
 * ObservableBoolean, so no two items built here share a selection flag.
 */
@file:JvmName("GenericItemKt")

package com.selverex.tobap.model.domain

import androidx.databinding.ObservableBoolean

import com.selverex.tobap.db.entity.FrameworkEntity
import com.selverex.tobap.db.entity.ObjectiveLevelEntity
import com.selverex.tobap.db.entity.OrganisationUserEntity

fun OrganisationUserEntity.getGenericItem(isSelected: Boolean): GenericItem {
    return GenericItem(
        id = id,
        name = name,
        isSelected = ObservableBoolean(isSelected)
    )
}

/**
 * The caller supplies the id, since a string has none, and the receiver string becomes the name.
 */
fun String.getGenericItem(id: Int, isSelected: Boolean): GenericItem {
    return GenericItem(
        id = id,
        name = this,
        isSelected = ObservableBoolean(isSelected)
    )
}

fun FrameworkEntity.getGenericItem(isSelected: Boolean): GenericItem {
    return GenericItem(
        id = id,
        name = name,
        isSelected = ObservableBoolean(isSelected)
    )
}

fun ObjectiveLevelEntity.getGenericItem(isSelected: Boolean): GenericItem {
    return GenericItem(
        id = id,
        name = name,
        isSelected = ObservableBoolean(isSelected)
    )
}
