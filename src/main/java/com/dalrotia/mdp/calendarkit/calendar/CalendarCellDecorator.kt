package com.dalrotia.mdp.calendarkit.calendar

import java.util.Date

/** Adjusts a day cell of the calendar (for example disables it) when the month is drawn. */
interface CalendarCellDecorator {
    fun decorate(cellView: CalendarCellView, date: Date)
}
