/*
 * Sorts MediaEntity values oldest date first; a null date sorts before any set date, and other
 * argument types throw ClassCastException.
 */
package com.selverex.tobap.repository

import com.selverex.tobap.db.entity.MediaEntity
import java.util.Comparator

class ObservationMediaDateComparator<T> : Comparator<T> {
    override fun compare(obs1: T, obs2: T): Int {

        val firstDate = (obs1 as MediaEntity).date
        val secondDate = (obs2 as MediaEntity).date

        return compareValues(firstDate, secondDate)
    }

}
