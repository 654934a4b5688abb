package uk.co.torsato.myiptvstreams

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.type

/**
 * True for the release of the remote's centre (select) key or of enter.
 */
fun KeyEvent.isFirestickSelectRelease(): Boolean = type == KeyEventType.KeyUp &&
    key.nativeKeyCode in setOf(
        AndroidKeyEvent.KEYCODE_DPAD_CENTER,
        AndroidKeyEvent.KEYCODE_ENTER,
        AndroidKeyEvent.KEYCODE_NUMPAD_ENTER
    )
