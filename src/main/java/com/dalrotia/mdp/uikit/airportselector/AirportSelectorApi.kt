package com.dalrotia.mdp.uikit.airportselector

/** The search page's name for [AirportSelectorType]. */
interface AirportSelectorApi : AirportSelectorType
