package app.common.core.base.network

import app.request.RequestListener

/** RequestListener under the name the trip refresher implements. */
interface RequestCallback : RequestListener
