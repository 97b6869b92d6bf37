package com.dalrotia.mdp.calendarkit.calendar

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import java.util.Date

/** One day of the calendar. A cell that is not selectable ignores taps. */
class CalendarCellView(context: Context, val date: Date) : AppCompatTextView(context) {
    var isSelectable = true

    init {
        gravity = Gravity.CENTER
    }
}
