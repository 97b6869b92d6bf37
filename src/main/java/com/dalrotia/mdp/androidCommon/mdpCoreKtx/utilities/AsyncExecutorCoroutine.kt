/*
 * Runs a block on the IO dispatcher within the caller's scope, then passes the block's result to a
 * callback.
 */
package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class AsyncExecutorCoroutine (val block: () -> Any?, val callback: (Any?) -> (Unit)) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val response = coroutineScope.async (Dispatchers.IO){
            val async = AsyncDataCoroutine(block)
            async.invoke()
        }
        // await suspends until the block finishes, so the callback runs afterwards in the invoking
        // coroutine, and it is skipped if await rethrows.
        callback(response.await())
    }
}
