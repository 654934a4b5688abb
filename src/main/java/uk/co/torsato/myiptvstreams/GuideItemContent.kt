/*
 * Renders the category button at one index of the guide's category list and marks it selected when
 * it matches guideCategory. The selected button also carries the category focus requester, so
 * focusGuideCategory can move focus onto it. Focusing any button clears guideRowsHaveFocus.
 * Clicking runs a GuideCategorySelection, which receives the search state, the programme-selection
 * state and the reset-to-first-channel state.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

class GuideItemContent(
    private val items: List<String>,
    private val guideCategory: String,
    private val guideCategoryFocusRequester: FocusRequester,
    private val onCategorySelected: (String) -> Unit,
    private val guideRowsHaveFocus: MutableState<Boolean>,
    private val guideSearch: MutableState<String>,
    private val selectedGuideProgramme: MutableState<EpgProgram?>,
    private val selectedGuideProgrammeKey: MutableState<String?>,
    private val selectedGuideProgrammeChannelName: MutableState<String?>,
    private val resetGuideToFirstChannel: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val category = items[index]
        // The two built-in categories are shown in capitals
        val label = if (category == "All") "ALL" else if (category == "Favourites") "FAVOURITES" else category
        val isSelected = guideCategory == category
        val modifier = if (guideCategory == category) Modifier.focusRequester(guideCategoryFocusRequester) else Modifier
        // This is remembered without keys, so the lambda from this item's first composition is
        // kept.
        val onFocused = remember { { guideRowsHaveFocus.value = false } }
        // This is rebuilt only when onCategorySelected or category changes. Until then it holds
        // the state holders that were passed when it was built.
        val onClick = remember(onCategorySelected, category) {
            GuideCategorySelection(
                onCategorySelected, category, guideSearch, selectedGuideProgramme, selectedGuideProgrammeKey,
                selectedGuideProgrammeChannelName, resetGuideToFirstChannel
            )
        }
        EpgCompactCategoryButton(label, isSelected, modifier, onFocused, onClick)
    }
}
