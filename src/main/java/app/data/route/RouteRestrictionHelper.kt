package app.data.route

import org.json.JSONObject

/** Reads the "routeBanner" section of the search configuration (SearchManagement.routeBanner). */
object RouteRestrictionHelper {

    /** True when the banner section names [code], so searches from it show the route disclaimer. */
    fun hasRouteRestriction(restrictions: JSONObject?, code: String): Boolean =
        code.isNotEmpty() && restrictions != null && restrictions.has(code)
}
