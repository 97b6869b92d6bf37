package app.enroll.selector

import app.enroll.model.Cabin
import com.dalrotia.mdp.uikit.autocomplete.AirportDialogFragment

/** The title chosen, as an index into the config's titles: the title itself. */
fun Int.pick(titles: ArrayList<Cabin>): Cabin = titles[this]

/** The autocomplete picker under the name and argument order the enrolment page uses. */
fun AirportDialogFragment.Companion.newInstance(listType: String?, favorites: String?, tag: String?, label: String?,
                                                placeholder: String?, emptyTitle: String?, emptyText: String?,
                                                recent: Boolean, favorite: Boolean, distanceLimited: Boolean,
                                                restrictToRoutes: Boolean): AirportDialogFragment =
    create(listType ?: "", favorites, tag ?: "", label ?: "", placeholder ?: "", emptyTitle ?: "", emptyText ?: "",
        recent, favorite, distanceLimited, restrictToRoutes)
