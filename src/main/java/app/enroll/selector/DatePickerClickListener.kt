package app.enroll.selector

import android.app.DatePickerDialog
import android.view.View
import java.util.Calendar

/** The date-of-birth field: a date picker opens; the chosen date comes back to the page (onDateSet). */
class DatePickerClickListener(private val assistant: EnrollPagePresenter, private val anchorView: View) : View.OnClickListener {
    override fun onClick(view: View?) {
        val today = Calendar.getInstance()
        val presenter = assistant.view.getPresenter()
        presenter.setDatePicker(DatePickerDialog(anchorView.context, assistant,
            today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)))
        presenter.getDatePicker().datePicker.maxDate = today.timeInMillis
        presenter.getDatePicker().show()
    }
}
