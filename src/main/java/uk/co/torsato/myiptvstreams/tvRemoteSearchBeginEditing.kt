/*
 * Enters remote-driven text entry by setting the editing flag and asking for the soft keyboard
 * from a coroutine.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * On a TV, marks the search box as being edited and brings up the on-screen keyboard.
 */
fun tvRemoteSearchBeginEditing(
    isTelevision: Boolean,
    keyboardScope: CoroutineScope,
    editing: MutableState<Boolean>,
    keyboardController: SoftwareKeyboardController?
) {
    if (!isTelevision) return
    editing.value = true
    // With a null controller, editing still turns on and no keyboard is shown.
    keyboardScope.launch { keyboardController?.show() }
}
