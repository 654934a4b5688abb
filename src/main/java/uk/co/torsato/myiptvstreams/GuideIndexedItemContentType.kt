package uk.co.torsato.myiptvstreams

/**
 * Every index gets a null content type, like GuideItemNullContentType, but looked up by index.
 */
class GuideIndexedItemContentType<T>(
    private val items: List<T>
) : ((Int) -> Any?) {
    override fun invoke(index: Int): Any? {
        // Reads the item so an out-of-range index still fails
        items[index]
        return null
    }
}
