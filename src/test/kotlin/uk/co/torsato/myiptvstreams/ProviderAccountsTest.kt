package uk.co.torsato.myiptvstreams

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.torsato.myiptvstreams.stubs.ProviderStandIn

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ProviderAccountsTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun startProvider() = ProviderStandIn.ensureStarted()

    private fun addAccount(name: String, username: String, password: String) {
        compose.onNodeWithText("Add account").performClick()
        compose.onNodeWithText("Name").performTextInput(name)
        compose.onNodeWithText("Username").performTextInput(username)
        compose.onNodeWithText("Password").performTextInput(password)
        compose.onNodeWithText("Save").performClick()
    }

    /** The [label] button of the [index]th account card. */
    private fun cardButton(index: Int, label: String) = compose.onAllNodesWithText(label)[index]

    @Test
    fun addsListsUsesDeletesWithTwoTapsAndEditsAccounts() {
        addAccount("Alice TV", "alice", "alice-pass")
        addAccount("Bob TV", "bob", "bob-pass")
        compose.waitUntilAtLeastOneExists(hasText("Expires 31 Dec 2099"), 5000)
        compose.waitUntilAtLeastOneExists(hasText("Expired 31 Jan 2026"), 5000)

        cardButton(1, "Delete").performClick()
        cardButton(0, "Confirm delete").performClick()
        compose.waitUntilDoesNotExist(hasText("Bob TV"), 2000)

        cardButton(0, "Edit").performClick()
        compose.onNodeWithText("Name").performTextClearance()
        compose.onNodeWithText("Name").performTextInput("Alice Home")
        compose.onNodeWithText("Save").performClick()
        cardButton(0, "Use").performClick()
        compose.waitUntilAtLeastOneExists(hasText("4 channels, 3 films, 3 series"), 5000)
        compose.onNodeWithText("Alice Home").assertExists()
    }

    @Test
    fun aRefusedLoginIsShownOnTheCard() {
        addAccount("Wrong", "alice", "not-her-password")
        compose.waitUntilAtLeastOneExists(hasText("Login refused"), 5000)
    }
}
