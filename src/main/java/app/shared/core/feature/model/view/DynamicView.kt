package app.shared.core.feature.model.view

/**
 * One section of the dynamic home page: viewType is "carousel" (upcoming trips), "list" (recent
 * searches) or "stack" (custom cards); position orders the sections (-1 while unset).
 */
class DynamicView(val viewType: String) {
    var position: Int = -1
    var data: Any? = null
    var isDataAvailable: Boolean = false
    var items: Map<Int, Any?> = HashMap()
    var isTripDataAvailable: Boolean = false
}
