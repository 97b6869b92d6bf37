package app.bridge.navigation

import app.search.callbacks.FragmentCallbacks

/** Tells the host which screen led to another one. */
interface ProfileTracker : FragmentCallbacks {
    fun trackView(source: String, destination: String) = navigateTo(source, destination)
    fun a(source: String, destination: String) = navigateTo(source, destination)
}
