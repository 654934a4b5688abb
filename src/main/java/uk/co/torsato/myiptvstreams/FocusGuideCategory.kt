/*
 * Scrolls the category list to the chosen category, waits 80 ms, then requests focus through the
 * requester that GuideItemContent attaches to the selected button.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun focusGuideCategory(
    guideCategories: List<String>,
    guideCategory: String,
    guideCategoryListState: LazyListState,
    guideCategoryFocusRequester: FocusRequester
) {
    val idx = guideCategories.indexOf(guideCategory)
    // Index -1 skips the scroll, but focus is still requested.
    if (idx >= 0) guideCategoryListState.animateScrollToItem(idx)
    delay(80)
    runCatching { guideCategoryFocusRequester.requestFocus() }
}
