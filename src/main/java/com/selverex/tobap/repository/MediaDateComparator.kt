/*
 * Orders media entities by ascending date via compareValues, which ranks null dates first; other
 * types fail the cast.
 */
package com.selverex.tobap.repository

import com.selverex.tobap.db.entity.MediaEntity
import java.util.Comparator

class MediaDateComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {

        val firstDate = (first as MediaEntity).date
        val secondDate = (second as MediaEntity).date

        return compareValues(firstDate, secondDate)
    }

}
