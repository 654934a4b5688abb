/*
 * Keeps at most one playback owner and its stop callback, so registering a new owner stops the
 * previous one; each callback runs after the lock is released.
 */
package uk.co.torsato.myiptvstreams

object ActivePlaybackRegistry {
    private val lock = Any()
    private var activeOwner: Any? = null
    private var activeStopAction: (() -> Unit)? = null

    fun register(owner: Any, stopAction: () -> Unit) {
        val action = synchronized(lock) {
            // Re-registering the same owner replaces its callback without invoking the old one.
            val previousAction = if (activeOwner !== owner) activeStopAction else null
            activeOwner = owner
            activeStopAction = stopAction
            previousAction
        }
        action?.invoke()
    }

    fun unregister(owner: Any) {
        synchronized(lock) {
            if (activeOwner === owner) {
                activeOwner = null
                activeStopAction = null
            }
        }
    }

    fun stopActive() {
        val action = synchronized(lock) {
            val currentAction = activeStopAction
            activeOwner = null
            activeStopAction = null
            currentAction
        }
        // State is cleared before the callback runs, and any exception it throws is swallowed.
        try {
            action?.invoke()
        } catch (e: Exception) {
        }
    }
}
