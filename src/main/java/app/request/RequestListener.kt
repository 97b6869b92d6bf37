package app.request

/**
 * Callback of RequestConfig.sendRequest. RequestConfig calls onRequestSuccess/onRequestError; the
 * listeners override the name they were written with (onResponse, onSuccess, handleResponse /
 * onError, handleError, onFailure), so each default passes the call on to the next name.
 */
interface RequestListener {
    fun onRequestSuccess(reqTag: String, data: String, originalRequest: Map<RequestConfig.RequestParam, Any>) = onResponse(reqTag, data, originalRequest)
    fun onResponse(reqTag: String, data: String, originalRequest: Map<RequestConfig.RequestParam, Any>) = onSuccess(reqTag, data, originalRequest)
    fun onSuccess(reqTag: String, data: String, originalRequest: Map<RequestConfig.RequestParam, Any>) = handleResponse(reqTag, data, originalRequest)
    fun handleResponse(reqTag: String, data: String, originalRequest: Map<RequestConfig.RequestParam, Any>) {}

    fun onRequestError(reqTag: String, error: String, originalRequest: Map<RequestConfig.RequestParam, Any>) = onError(reqTag, error, originalRequest)
    fun onError(reqTag: String, error: String, originalRequest: Map<RequestConfig.RequestParam, Any>) = handleError(reqTag, error, originalRequest)
    fun handleError(reqTag: String, error: String, originalRequest: Map<RequestConfig.RequestParam, Any>) = onFailure(reqTag, error, originalRequest)
    fun onFailure(reqTag: String, error: String, originalRequest: Map<RequestConfig.RequestParam, Any>) = onRequestFailure(reqTag, error)
    fun onRequestFailure(reqTag: String, error: String) {}
}
