/*
 * Wraps AppTile so the button's content is laid out in a vertically centred row, forwarding the
 * click, modifier and enabled flag.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * A button that turns orange while focused, with its content in a row.
 */
@Composable
fun FocusOrangeButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit
) {
    // All focus and click behaviour comes from AppTile; this layer only adds the row.
    AppTile(onClick, modifier, enabled = enabled) {
        Row(verticalAlignment = Alignment.CenterVertically, content = content)
    }
}
