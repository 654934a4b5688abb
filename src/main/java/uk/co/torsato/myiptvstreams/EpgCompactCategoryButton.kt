/*
 * Provides a full-width, single-line category tile, plus a second entry point that takes a
 * Composer, change flags and a default mask, resolves the defaulted arguments and forwards to the
 * same tile through a stored lambda.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * A category button of the guide and catch-up screens.
 */
@Composable
fun EpgCompactCategoryButton(
    label: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onFocused: (() -> Unit)? = null,
    onClick: () -> Unit
) {
    // fillMaxWidth is added on top of whatever modifier the caller passes.
    AppTile(onClick, modifier.fillMaxWidth(), selected = selected, onFocused = onFocused) {
        Text(label, maxLines = 1)
    }
}

private val epgCompactCategoryButtonContent: @Composable (String, Boolean, Modifier, (() -> Unit)?, () -> Unit) -> Unit =
    { label, selected, modifier, onFocused, onClick -> EpgCompactCategoryButton(label, selected, modifier, onFocused, onClick) }

/**
 * The form that the compiler's lowered callers use: bit 4 of [default] leaves the modifier at its
 * default, bit 8 the focus callback.
 */
@JvmName("EpgCompactCategoryButtonLowered")
fun EpgCompactCategoryButton(
    label: String,
    selected: Boolean,
    modifier: Modifier?,
    onFocused: (() -> Unit)?,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
    default: Int
) {
    // Example: default = 12 sets bits 4 and 8, so the tile gets a plain Modifier and no focus
    // callback; a null modifier also falls back to Modifier, and changed is passed on unaltered.
    epgCompactCategoryButtonContent.lowered<(String, Boolean, Modifier, (() -> Unit)?, () -> Unit, Composer, Int) -> Unit>()(
        label,
        selected,
        if (default and 4 != 0 || modifier == null) Modifier else modifier,
        if (default and 8 != 0) null else onFocused,
        onClick,
        composer,
        changed
    )
}
