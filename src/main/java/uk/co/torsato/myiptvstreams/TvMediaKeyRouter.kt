package uk.co.torsato.myiptvstreams

import android.view.KeyEvent

/**
 * Global key router.
 *
 * Holds a single key handler together with the owner that installed it;
 * only that owner can remove it again.
 */
object TvMediaKeyRouter {
    private var activeOwner: Any? = null
    private var activeHandler: ((KeyEvent) -> Boolean)? = null

    /**
     * Replaces any previous owner and handler without notifying the old owner.
     */
    fun install(owner: Any, handler: (KeyEvent) -> Boolean) {
        activeOwner = owner
        activeHandler = handler
    }

    fun remove(owner: Any) {
        // Identity check, so a stale owner's late removal leaves a newer handler installed.
        if (activeOwner === owner) {
            activeOwner = null
            activeHandler = null
        }
    }

    fun clear() {
        activeOwner = null
        activeHandler = null
    }

    fun handle(event: KeyEvent): Boolean {
        // Without a handler, events are reported as unhandled.
        val handler = activeHandler ?: return false
        return handler(event)
    }
}
