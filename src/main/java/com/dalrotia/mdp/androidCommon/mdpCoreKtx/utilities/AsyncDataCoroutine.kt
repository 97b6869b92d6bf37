package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities

/**
 * Invoking this runs block and returns its result unchanged, which may be null.
 */
class AsyncDataCoroutine (val block: () -> Any?) {

    operator fun invoke(): Any? {
        return block()
    }
}
