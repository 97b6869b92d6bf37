package app.enroll.selector

import android.app.Activity
import android.content.Context
import android.view.View

/** The header's back icon: the form starts over next time and the screen is left. */
class HeaderUpdateRunnable(private val context: Context, private val assistant: EnrollPagePresenter) : View.OnClickListener {
    override fun onClick(view: View?) {
        assistant.view.getPresenter().postResetEvent()
        (context as? Activity)?.onBackPressed()
    }
}
