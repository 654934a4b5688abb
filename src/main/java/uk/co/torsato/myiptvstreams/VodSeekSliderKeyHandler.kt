/*
 * Turns remote key presses into seek steps for a VOD slider, handing each step to vodSeekBy along
 * with the playback values and preview state the handler was built with. Left and right D-pad
 * presses are recorded in the two shared last-key states so that quick repeats seek further. A
 * left or right key-up clears that record.
 */
package uk.co.torsato.myiptvstreams

import android.os.SystemClock
import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.type

internal class VodSeekSliderKeyHandler(
    private val lastRemoteSeekKey: MutableState<Int>,
    private val lastRemoteSeekAtMs: MutableState<Long>,
    private val enabled: Boolean,
    private val safeDuration: Long,
    private val currentPositionMs: Long,
    private val onSeekTo: (Long) -> Unit,
    private val isTouchDragging: MutableState<Boolean>,
    private val remotePreviewActive: MutableState<Boolean>,
    private val previewFraction: MutableState<Float>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val keyCode = event.key.nativeKeyCode
        // Releasing left or right ends a burst and is consumed, so the next press starts again at
        // a 10 s step; other key-ups are left unhandled.
        if (event.type == KeyEventType.KeyUp) {
            if (keyCode == AndroidKeyEvent.KEYCODE_DPAD_LEFT || keyCode == AndroidKeyEvent.KEYCODE_DPAD_RIGHT) {
                lastRemoteSeekKey.value = 0
                lastRemoteSeekAtMs.value = 0L
                return true
            }
            return false
        }

        // Every event that is not KeyUp reaches this point, not only KeyDown.
        val now = SystemClock.uptimeMillis()
        // A D-pad press following the same key within 450 ms seeks in larger steps.
        val isRepeat = keyCode == lastRemoteSeekKey.value &&
            now - lastRemoteSeekAtMs.value < 450L
        // Each left or right key-up clears the tracking, so isRepeat can only be true for events
        // that arrive while the key is held. For example, holding right gives +10 s at 0 ms and
        // +20 s at a repeat 400 ms later.
        val seekDeltaMs = when (keyCode) {
            AndroidKeyEvent.KEYCODE_DPAD_LEFT -> if (isRepeat) -20_000L else -10_000L
            AndroidKeyEvent.KEYCODE_DPAD_RIGHT -> if (isRepeat) 20_000L else 10_000L
            // Fast-forward and rewind always step 30 s and neither read nor update the repeat
            // tracking; any other key returns false unconsumed.
            AndroidKeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> 30_000L
            AndroidKeyEvent.KEYCODE_MEDIA_REWIND -> -30_000L
            else -> null
        } ?: return false

        // Recording the time on every left or right press means each held repeat is measured
        // against the previous one, not the first.
        if (keyCode == AndroidKeyEvent.KEYCODE_DPAD_LEFT || keyCode == AndroidKeyEvent.KEYCODE_DPAD_RIGHT) {
            lastRemoteSeekKey.value = keyCode
            lastRemoteSeekAtMs.value = now
        }

        vodSeekBy(
            enabled = enabled,
            safeDuration = safeDuration,
            currentPositionMs = currentPositionMs,
            onSeekTo = onSeekTo,
            isTouchDragging = isTouchDragging,
            remotePreviewActive = remotePreviewActive,
            previewFraction = previewFraction,
            deltaMs = seekDeltaMs,
        )
        return true
    }
}
