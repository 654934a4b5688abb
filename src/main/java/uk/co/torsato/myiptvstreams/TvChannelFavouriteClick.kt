/*
 * Zero-argument callback that passes its fixed channel to onFavouriteClicked when invoked.
 */
package uk.co.torsato.myiptvstreams

internal class TvChannelFavouriteClick(
    private val onFavouriteClicked: (IptvChannel) -> Unit,
    private val channel: IptvChannel
) : () -> Unit {
    override fun invoke() {
        onFavouriteClicked(channel)
    }
}
