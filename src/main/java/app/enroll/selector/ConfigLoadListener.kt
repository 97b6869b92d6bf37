package app.enroll.selector

import app.enroll.model.ConfigData
import app.enroll.presenter.EnrollPresenter

/** The ALMS config answer: on success it goes to the store (the page takes its lists from there); the loader goes away. */
class ConfigLoadListener(private val presenter: EnrollPresenter, private val assistant: EnrollPagePresenter) : (Boolean, ConfigData?) -> Unit {
    override fun invoke(success: Boolean, config: ConfigData?) {
        assistant.hideLoading()
        if (success && config != null) presenter.postConfigData(config)
    }
}
