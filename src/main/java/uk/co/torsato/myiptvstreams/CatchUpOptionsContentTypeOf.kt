package uk.co.torsato.myiptvstreams

class CatchUpOptionsContentTypeOf(
    private val `$contentType`: Function1<Any?, Any?>,
    private val `$items`: List<*>,
) : Function1<Int, Any?> {
    /**
     * An index outside $items throws IndexOutOfBoundsException before $contentType runs.
     */
    override fun invoke(index: Int): Any? = `$contentType`(`$items`[index])
}
