package com.selverex.tobap.common.utility

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import androidx.databinding.ObservableField
import com.selverex.tobap.common.Constants
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date entry for the filter's date fields. Dates are kept as text in SHORT_DATE_PATTERN
 * (day/month/year, local time).
 */
object EnterDateDialog {

    /**
     * Midnight (local time) of the day written in SHORT_DATE_PATTERN.
     */
    fun parseDate(date: String): Date {
        return SimpleDateFormat(Constants.SHORT_DATE_PATTERN, Locale.US).parse(date)!!
    }

    /**
     * A tap on the view opens a date picker, starting on the date already entered or on today.
     * The chosen date is written into the field, which the binding shows in the view.
     */
    fun enterDate(context: Context, view: View, field: ObservableField<String>) {
        view.setOnClickListener {
            val calendar = Calendar.getInstance()
            field.get()?.takeIf { it.isNotEmpty() }?.let { calendar.time = parseDate(it) }
            DatePickerDialog(
                context,
                { _, year, month, dayOfMonth ->
                    val chosen = Calendar.getInstance()
                    chosen.clear()
                    chosen.set(year, month, dayOfMonth)
                    field.set(SimpleDateFormat(Constants.SHORT_DATE_PATTERN, Locale.US).format(chosen.time))
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }
    }
}
