/*
 * Maps a lazy-list index to the content type of the program there.
 */
package uk.co.torsato.myiptvstreams

internal class EpgOverlayContentTypeSelector(
    private val contentType: (EpgProgram) -> Any?,
    private val items: List<EpgProgram>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
