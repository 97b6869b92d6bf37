package app.enroll.selector

import android.view.View
import app.enroll.contract.EnrollScreenView

/** The secondary button ("back"): the previous step's page is built again. */
class ShareHeaderListener(private val pageInterface: EnrollScreenView) : View.OnClickListener {
    override fun onClick(view: View?) {
        pageInterface.getPresenter().setStepCount(pageInterface.getPresenter().getStepCount() - 1)
        pageInterface.getPresenter().setPagesLoaded(false)
    }
}
