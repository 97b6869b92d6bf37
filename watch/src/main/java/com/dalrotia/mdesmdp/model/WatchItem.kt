package com.dalrotia.mdesmdp.model

/**
 * One row of the watch's list; which fields a row fills depends on its type in
 * MainActivity.itemTypes (countdown, boarding pass, layover, trip details). MainActivity builds
 * it in Kotlin's default-arguments form: mask marks the fields left out (null), marker is unused.
 */
class WatchItem(
    // next-flight countdown
    val title: String?,
    val countdown: String?,
    val departureCode: String?,
    val arrivalCode: String?,
    val departureDate: String?,
    val departureTime: String?,
    val duration: String?,
    val arrivalTime: String?,
    // layover
    val layoverCode: String?,
    val layoverTime: String?,
    val layoverLabel: String?,
    val layoverName: String?,
    // trip details
    val route: String?,
    val tripDate: String?,
    val tripDepartureCode: String?,
    val tripDepartureTime: String?,
    val flightLabel: String?,
    val tripArrivalCode: String?,
    val tripArrivalTime: String?,
    // boarding pass
    val barcode: String?,
    val passengerName: String?,
    mask: Int,
    marker: Any?
)
