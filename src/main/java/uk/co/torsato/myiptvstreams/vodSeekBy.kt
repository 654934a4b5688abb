/*
 * Applies a relative seek from the remote: it clamps the target and updates the slider's preview
 * state before passing on the absolute position.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState

/**
 * Moves the position by [deltaMs] within 0..[safeDuration], shows the target in the slider's
 * preview while the remote seeks, then hands it to [onSeekTo]. Does nothing when disabled or the
 * length is unknown.
 */
fun vodSeekBy(
    enabled: Boolean,
    safeDuration: Long,
    currentPositionMs: Long,
    onSeekTo: (Long) -> Unit,
    isTouchDragging: MutableState<Boolean>,
    remotePreviewActive: MutableState<Boolean>,
    previewFraction: MutableState<Float>,
    deltaMs: Long
) {
    if (!enabled || safeDuration <= 0L) return
    val target = (currentPositionMs + deltaMs).coerceIn(0L, safeDuration)
    isTouchDragging.value = false
    remotePreviewActive.value = true
    // For example, +30,000 ms from 10,000 in a 100,000 ms item gives 40,000 and a fraction of 0.4.
    // Going past the end stops at 1.0.
    previewFraction.value = target.toFloat() / safeDuration.toFloat()
    onSeekTo(target)
}
