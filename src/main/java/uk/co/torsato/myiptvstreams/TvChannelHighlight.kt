/*
 * Zero-argument callback that sets the shared highlighted-channel state to its fixed channel and
 * does nothing else.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState

internal class TvChannelHighlight(
    private val channel: IptvChannel,
    private val highlightedChannel: MutableState<IptvChannel?>
) : () -> Unit {
    override fun invoke() {
        highlightedChannel.value = channel
    }
}
