package app.enroll.selector

import app.enroll.model.ConfigData

/** The presenter's config step: the lists from the ALMS config go to the presenter; no config yet leaves them. */
class PdfDownloadListener(private val assistant: EnrollPagePresenter) : (ConfigData?) -> Unit {
    override fun invoke(config: ConfigData?) {
        config?.let { assistant.applyPageData(it) }
    }
}
