package app.request

/** The request keys and the sender, under the names some callers import them by. */
typealias RequestParam = RequestConfig.RequestParam
typealias RequestManager = RequestConfig.RequestBuilder
