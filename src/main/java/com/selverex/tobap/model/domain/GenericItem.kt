/*
 * IGenericItem implementation holding an id, a name and an observable selection flag.
 */
package com.selverex.tobap.model.domain

import androidx.databinding.ObservableBoolean

data class GenericItem(
    override var id: Int,
    override var name: String,
    override var isSelected: ObservableBoolean
) : IGenericItem
