/*
 * Draws one entry of a lazy list of category strings as an EpgCompactCategoryButton, selected when
 * the entry equals selectedCategory, whose click passes the entry to onCategorySelected. A dirty
 * bitmask decides whether the entry is drawn or skipped, and the click lambda stays remembered
 * across passes until the callback or category changes.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

@OptIn(ComposeCompilerApi::class)
class CatchUpChannelsItemContent(
    private val items: List<*>,
    private val selectedCategory: String,
    private val onCategorySelected: (String) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, `$composer`: Composer, `$changed`: Int) {
        sourceInformation(`$composer`, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        // Record which parameters changed since the last composition.
        var `$dirty` = `$changed`
        // Bits 1–2 of $changed are zero when the caller gave no change state for scope, so the
        // composer compares it: 0b0100 means changed and 0b0010 unchanged.
        if (`$changed` and 0b0110 == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.changed(scope)) 0b0100 else 0b0010)
        }
        // Index uses bits 4–5 the same way; for example, $changed 0 with an unchanged scope and a
        // new index gives 0b00100010.
        if (`$changed` and 0b00110000 == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.changed(index)) 0b00100000 else 0b00010000)
        }
        // That example masks to 0b00000010, not 0b10010010, so the first argument is true; it is
        // false only when bits 7, 4 and 1 are set and bit 0 is clear.
        if (`$composer`.shouldExecute(`$dirty` and 0b10010011 != 0b10010010, `$dirty` and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    `$dirty`,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            // A non-String entry throws ClassCastException here.
            val category = items[index] as String
            `$composer`.startReplaceGroup(-1878549367)
            sourceInformation(`$composer`, "CN(category)*7915@251227L146,7910@250997L398:MainActivity.kt#6bfyqs")
            val isSelected = category == selectedCategory
            sourceInformationMarkerStart(`$composer`, 770692734, "CC(remember):MainActivity.kt#9igjgp")
            // Unlike ||, or runs both changed checks on every pass.
            val invalid = `$composer`.changed(onCategorySelected) or `$composer`.changed(category)
            var remembered: Any? = `$composer`.rememberedValue()
            if (invalid || remembered == Composer.Empty) {
                remembered = fun() {
                    onCategorySelected(category)
                }

                `$composer`.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = remembered as () -> Unit
            sourceInformationMarkerEnd(`$composer`)
            EpgCompactCategoryButton(category, isSelected, null, null, onClick, `$composer`, 0, 12)
            `$composer`.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
