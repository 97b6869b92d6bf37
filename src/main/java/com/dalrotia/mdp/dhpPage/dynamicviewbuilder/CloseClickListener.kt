package com.dalrotia.mdp.dhpPage.dynamicviewbuilder

/**
 * DynamicHomeManager's store of the page's dynamic cards: the first initialize after a clear
 * builds the cards from the saved rules and data; the page clears it when it pauses, so its next
 * start builds them again.
 */
class CloseClickListener {
    private var built = false

    fun initialize() {
        if (!built) {
            built = true
            DynamicHomeManager.INSTANCE.reloadCards()
        }
    }

    fun clear() {
        built = false
    }
}
