/*
 * Holds one RecentItem and, when invoked, passes it to onRecentClicked.
 */
package uk.co.torsato.myiptvstreams

internal class RecentItemClickA(
    private val onRecentClicked: (RecentItem) -> Unit,
    private val item: RecentItem,
) : () -> Unit {
    override fun invoke() {
        onRecentClicked(item)
    }
}
