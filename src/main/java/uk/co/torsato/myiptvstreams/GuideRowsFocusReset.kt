package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState

/**
 * Clears the guide-rows focus flag. It is shaped as a plain callback.
 */
private class GuideRowsFocusReset(
    private val guideRowsHaveFocus: MutableState<Boolean>
) : () -> Unit {
        /** Marks the guide rows as no longer focused. */
        override fun invoke() {
        guideRowsHaveFocus.value = false
    }
}
