package com.dalrotia.mdp.calendarkit.calendar

import android.content.Context
import android.util.AttributeSet
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.search.model.LowFareCalendarData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A month-by-month calendar from a first date up to (not including) a last date. In SINGLE mode a
 * tap selects one day; in RANGE mode the first tap selects the start and a later day the end, with
 * every day between selected too. A tap that starts a new selection unselects the old one first,
 * and the listener hears of both. Days may show the lowest fare (or miles) of that date.
 */
class CalendarPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class SelectionMode { SINGLE, RANGE }

    interface OnDateSelectedListener {
        fun onDateSelected(date: Date)
        fun onDateUnselected(date: Date)
    }

    inner class FluentInitializer {
        fun inMode(mode: SelectionMode): FluentInitializer {
            selectionMode = mode
            return this
        }

        fun withSelectedDate(date: Date?): FluentInitializer {
            if (date != null) withSelectedDates(listOf(date))
            return this
        }

        /** Selects the given days (in RANGE mode the first and last with the days between) without telling the listener. */
        fun withSelectedDates(dates: Collection<Date>): FluentInitializer {
            val days = dates.map { startOfDay(it) }.sorted()
            selected.clear()
            if (days.isNotEmpty()) {
                if (selectionMode == SelectionMode.RANGE && days.size > 1) selectRange(days.first(), days.last())
                else selected.add(days.first())
            }
            refresh()
            return this
        }
    }

    private var minDate = Date()
    private var maxDate = Date()
    private var selectionMode = SelectionMode.SINGLE
    private val selected = ArrayList<Date>()
    private val cells = ArrayList<CalendarCellView>()
    private var decorators: List<CalendarCellDecorator> = emptyList()
    private var listener: OnDateSelectedListener? = null
    private var lowFareData: LowFareCalendarData? = null
    private var milesEnabled = false
    private var loading = false
    private var instantSearchEnabled = false

    init {
        orientation = VERTICAL
    }

    /** Lays out the months from [minDate] up to [maxDate] (exclusive); selection starts empty, SINGLE mode. */
    fun init(minDate: Date, maxDate: Date): FluentInitializer {
        this.minDate = startOfDay(minDate)
        this.maxDate = maxDate
        selectionMode = SelectionMode.SINGLE
        selected.clear()
        buildMonths()
        return FluentInitializer()
    }

    fun setOnDateSelectedListener(listener: OnDateSelectedListener?) {
        this.listener = listener
    }

    fun setDecorators(decorators: List<CalendarCellDecorator>) {
        this.decorators = decorators
        refresh()
    }

    /** The selected days in order: one in SINGLE mode, the whole range in RANGE mode. */
    fun getSelectedDates(): List<Date> = ArrayList(selected)

    fun clearSelection() {
        val old = ArrayList(selected)
        selected.clear()
        refresh()
        old.forEach { listener?.onDateUnselected(it) }
    }

    /** While loading, no fares are shown. */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        refreshOnUiThread()
    }

    fun setLowFareDataDepartureList(data: LowFareCalendarData?) {
        lowFareData = data
        refreshOnUiThread()
    }

    /** The low-fare reply arrives on the HTTP thread; the cells are redrawn on the view's thread. */
    private fun refreshOnUiThread() {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) refresh() else post { refresh() }
    }

    /** Shows fares in miles instead of money. */
    fun setIsMilesEnabled(enabled: Boolean) {
        milesEnabled = enabled
        refresh()
    }

    fun setInstantSearchEnabled(enabled: Boolean) {
        instantSearchEnabled = enabled
    }

    private fun onCellTapped(cell: CalendarCellView) {
        if (!cell.isSelectable) return
        val date = cell.date
        if (selectionMode == SelectionMode.RANGE && selected.size == 1 && date.after(selected[0])) {
            selectRange(selected[0], date)
            refresh()
            listener?.onDateSelected(date)
            return
        }
        if (selectionMode == SelectionMode.SINGLE && selected.size == 1 && selected[0] == date) return
        val old = ArrayList(selected)
        selected.clear()
        old.forEach { listener?.onDateUnselected(it) }
        selected.add(date)
        refresh()
        listener?.onDateSelected(date)
    }

    private fun selectRange(start: Date, end: Date) {
        selected.clear()
        val day = Calendar.getInstance().apply { time = start }
        while (!day.time.after(end)) {
            selected.add(day.time)
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    private fun buildMonths() {
        removeAllViews()
        cells.clear()
        val monthFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        val month = Calendar.getInstance().apply { time = minDate; set(Calendar.DAY_OF_MONTH, 1) }
        while (month.time.before(maxDate)) {
            val title = TextView(context)
            title.text = monthFormat.format(month.time)
            addView(title)
            val grid = GridLayout(context)
            grid.columnCount = 7
            val day = month.clone() as Calendar
            // Blank cells up to the month's first weekday.
            val lead = (day.get(Calendar.DAY_OF_WEEK) - day.firstDayOfWeek + 7) % 7
            repeat(lead) { grid.addView(TextView(context), cellParams()) }
            while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                val date = day.time
                if (!date.before(minDate) && date.before(maxDate)) {
                    val cell = CalendarCellView(context, date)
                    cell.setOnClickListener { onCellTapped(cell) }
                    cells.add(cell)
                    grid.addView(cell, cellParams())
                } else {
                    grid.addView(TextView(context), cellParams())
                }
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
            addView(grid)
            month.add(Calendar.MONTH, 1)
        }
        refresh()
    }

    private fun cellParams() = GridLayout.LayoutParams(
        GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f))

    private fun refresh() {
        val keyFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        for (cell in cells) {
            val dayOfMonth = Calendar.getInstance().apply { time = cell.date }.get(Calendar.DAY_OF_MONTH)
            val fare = if (loading) null else lowFareData?.lowFareList?.get(keyFormat.format(cell.date))
                ?.let { if (milesEnabled) it.miles else it.price }
            cell.text = if (fare.isNullOrEmpty()) "$dayOfMonth" else "$dayOfMonth\n$fare"
            cell.isSelectable = true
            cell.isClickable = true
            cell.isSelected = selected.contains(cell.date)
            for (decorator in decorators) decorator.decorate(cell, cell.date)
        }
    }

    private fun startOfDay(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time
}
