/*
 * Draws every clickable tile as a rounded Column whose background and content colour follow focus
 * first, then selection, then the enabled state, and reports each focus gain to the caller.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The app's one clickable surface: orange with dark text while focused, blue when selected, grey
 * otherwise, dimmed when disabled. [onFocused] runs each time it gains focus.
 */
@Composable
fun AppTile(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    enabled: Boolean = true,
    onFocused: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // Local focus flag that drives both colours; only onFocusChanged below sets it.
    var focused by remember { mutableStateOf(false) }
    // Focus wins over selection: a selected tile turns orange, not blue, while it is focused.
    val background = when {
        focused -> Color(0xFFFF8C00)
        selected -> Color(0xFF1E5AA8)
        enabled -> Color(0xFF2A2F36)
        else -> Color(0xFF1A1D21)
    }
    CompositionLocalProvider(LocalContentColor provides if (focused) Color.Black else if (enabled) Color.White else Color.Gray) {
        // onFocusChanged comes before clickable so it observes the focus target that clickable
        // adds further down the chain, and clip comes before background so the fill takes the
        // rounded corners.
        Column(
            modifier
                .onFocusChanged {
                    focused = it.isFocused
                    if (it.isFocused) onFocused?.invoke()
                }
                .clip(RoundedCornerShape(6.dp))
                .background(background)
                .clickable(enabled = enabled, onClick = onClick)
                .padding(8.dp),
            content = content
        )
    }
}
