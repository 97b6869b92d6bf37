/*
 * Opens the pax dialog on click, handing the presenter its fragment, the group's pax and pax info
 * lists, the tag "pax_dialog", the value 2 and pageView.paxSettings.
 */
package app.search.dialogs

import android.view.View
import app.search.model.PassengerGroup
import app.search.model.PaxInfoType
import app.search.model.SearchData
import app.searchpage.view.SearchPageView

class PaxDialogClickListener(
    private val paxInfo: PassengerGroup,
    private val tripHelper: SearchPageView,
    private val presenter: SearchPagePresenter,
    private val searchState: SearchData
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The click does nothing once fragmentRef returns null.
        val fragment = presenter.fragmentRef.get()
        if (fragment == null) return

        presenter.showPaxDialog(
            fragment,
            paxInfo.paxList,
            paxInfo.paxInfoList as java.util.ArrayList<PaxInfoType>,
            "pax_dialog",
            2,
            presenter.pageView.paxSettings!!
        )
    }
}
