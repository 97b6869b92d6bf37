/*
 * Opens the title selection dialog only when the key is "TITLE" in any letter case, passing the
 * fragment, the title list, the gender data's selected index, the fields model and a fixed number.
 * Any other key does nothing.
 */
package app.enroll.selector

import android.view.View

class TitleClickListener(private val assistant: EnrollPagePresenter, private val key: String) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (key.uppercase()) {
            "TITLE" -> assistant.showSelectionDialog(
                assistant.fragment,
                assistant.view.presenter.titleList,
                assistant.view.presenter.genderData.selectedIndex, "TITLE_SELECTION",
                1122,
                assistant.view.fieldsModel
            )
        }
    }
}
