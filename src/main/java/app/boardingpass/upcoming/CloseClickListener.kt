package app.boardingpass.upcoming

import android.view.View
import androidx.fragment.app.Fragment

/** The page header's back icon: goes back from the boarding passes page. */
class CloseClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.activity?.onBackPressed()
    }
}
