package uk.co.torsato.myiptvstreams

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.type

/**
 * True for the release of the remote's back key.
 */
fun KeyEvent.isFirestickBackRelease(): Boolean =
    type == KeyEventType.KeyUp && key.nativeKeyCode == AndroidKeyEvent.KEYCODE_BACK
