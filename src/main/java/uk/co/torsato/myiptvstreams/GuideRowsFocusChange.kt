/*
 * Sets guideRowsHaveFocus when the guide rows gain focus; losing focus leaves it set.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState

internal class GuideRowsFocusChange(
    private val guideRowsHaveFocus: MutableState<Boolean>
) : ((Boolean) -> Unit) {
    override fun invoke(hasFocus: Boolean) {
        if (hasFocus) guideRowsHaveFocus.value = true
    }
}
