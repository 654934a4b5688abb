package uk.co.torsato.myiptvstreams

class CatchUpOptionsKeyOf(
    private val `$key`: Function1<Any?, Any?>,
    private val `$items`: List<*>,
) : Function1<Int, Any?> {
    /**
     * An index outside $items throws IndexOutOfBoundsException before $key runs.
     */
    override fun invoke(index: Int): Any? = `$key`(`$items`[index])
}
