package app.bridge

import app.config.remote.ResourceStore

/**
 * The data flow the airport pickers read from: the app data's global lists ("airportList",
 * "airportRoutesMap"), handed back in the shape each request asks for.
 */
class ApiClient {

    fun flow(): ApiClient = this

    /**
     * With no [args] the callback gets [list]. With [code, direction, "code#name", filter] it gets
     * [code, [list, direction, "code#name", filter]], so the filter can run on the list for that code.
     */
    fun request(listName: String, callback: (ArrayList<Any?>) -> Unit, args: ArrayList<Any?>) {
        ResourceStore.fetch(listName) { list: String ->
            if (args.size < 4) callback(arrayListOf(list))
            else callback(arrayListOf(args[0], arrayListOf(list, args[1], args[2], args[3])))
        }
    }
}
