/*
 * Click handler for a channel. It first records the channel in the shared highlight state, then
 * forwards it to onChannelClicked.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState

internal class TvChannelClick(
    private val channel: IptvChannel,
    private val onChannelClicked: (IptvChannel) -> Unit,
    private val highlightedChannel: MutableState<IptvChannel?>
) : () -> Unit {
    override fun invoke() {
        highlightedChannel.value = channel
        onChannelClicked(channel)
    }
}
