/*
 * Leaves search editing on any device, then on a TV only moves focus away from the text field.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Ends editing of the search box: hides the keyboard and, on a TV, moves focus on so that select
 * acts on the guide again; [rebindSelectPlayback] moves it down to the channel rows.
 */
fun tvRemoteSearchFinishEditing(
    isTelevision: Boolean,
    focusManager: FocusManager,
    editing: MutableState<Boolean>,
    keyboardController: SoftwareKeyboardController?,
    rebindSelectPlayback: Boolean
) {
    editing.value = false
    keyboardController?.hide()
    if (!isTelevision) return
    // moveFocus Down hands focus to the element below the field, while clearFocus leaves nothing
    // focused.
    if (rebindSelectPlayback) focusManager.moveFocus(FocusDirection.Down) else focusManager.clearFocus()
}
