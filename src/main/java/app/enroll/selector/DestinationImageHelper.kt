package app.enroll.selector

import app.enroll.model.CityItem
import app.enroll.presenter.EnrollPresenter

/** The cities of the chosen state (or country): on success they go to the store and the city field can be used. */
class DestinationImageHelper(private val presenter: EnrollPresenter, private val assistant: EnrollPagePresenter,
                             private val stateCode: String?, private val countryCode: String) : (Boolean, ArrayList<CityItem>?) -> Unit {
    override fun invoke(success: Boolean, cities: ArrayList<CityItem>?) {
        assistant.hideLoading()
        if (!success || cities == null) return
        presenter.setCities(cities)
        assistant.dimAutoCompleteField("RESIDENCE_CITY", false)
    }
}
