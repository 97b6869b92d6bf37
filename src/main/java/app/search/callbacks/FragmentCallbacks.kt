package app.search.callbacks

/**
 * What a screen tells its host (FragmentNavigator) about itself, by its fragment or dialog tag:
 * it was created ([onTagChanged]), it is shown ([onTagSelected]), or the user moved from one
 * screen to another ([navigateTo]). The screens call these under several names; each name
 * forwards to one of the three.
 */
interface FragmentCallbacks {
    fun navigateTo(source: String, destination: String) {}
    fun onTagChanged(tag: String) {}
    fun onTagSelected(tag: String) {}

    // created
    fun onFragmentCreated(tag: String) = onTagChanged(tag)
    fun onFragmentCreate(tag: String) = onTagChanged(tag)
    fun onDialogCreated(tag: String) = onTagChanged(tag)
    fun onPageCreated(tag: String) = onTagChanged(tag)
    fun onScreenCreated(tag: String) = onTagChanged(tag)
    fun onCreated(tag: String) = onTagChanged(tag)
    fun logEvent(tag: String) = onTagChanged(tag)
    fun onFragmentTag(tag: String) = onTagChanged(tag)
    fun a(tag: String) = onTagChanged(tag)

    // shown
    fun onFragmentViewCreated(tag: String) = onTagSelected(tag)
    fun onDialogViewCreated(tag: String) = onTagSelected(tag)
    fun onDialogViewReady(tag: String) = onTagSelected(tag)
    fun onPageViewCreated(tag: String) = onTagSelected(tag)
    fun onViewCreated(tag: String) = onTagSelected(tag)
    fun onScreenViewed(tag: String) = onTagSelected(tag)
    fun onFragmentShown(tag: String) = onTagSelected(tag)
    fun onFragmentDisplayed(tag: String) = onTagSelected(tag)
    fun onPageDisplayed(tag: String) = onTagSelected(tag)
    fun setCurrentFragment(tag: String) = onTagSelected(tag)
    fun logScreen(tag: String) = onTagSelected(tag)
    fun trackScreen(tag: String) = onTagSelected(tag)
    fun track(tag: String) = onTagSelected(tag)
    fun showScreen(tag: String) = onTagSelected(tag)
    fun openScreen(tag: String) = onTagSelected(tag)
    fun b(tag: String) = onTagSelected(tag)

    // left
    fun onFragmentHidden(tag: String) {}
    fun onFragmentTagRemoved(tag: String) {}
    fun close(tag: String) {}
}
