/*
 * Animates the guide's horizontal scroll by a fixed 420-pixel step in the given direction.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.ScrollState

internal suspend fun scrollGuideHorizontally(
    guideHorizontalScroll: ScrollState,
    direction: Int
) {
    val delta = direction * 420
    // The target stays within the scroll range: a value of 300 with direction -1 gives -120, which
    // is clamped to 0.
    val target = (guideHorizontalScroll.value + delta).coerceIn(0, guideHorizontalScroll.maxValue)
    guideHorizontalScroll.animateScrollTo(target)
}
