/*
 * Drives ConversationalHomeViewModel with scripted MessengerApi answers and checks its final state
 * and navigation effects. load wires both repositories to one API and a StandardTestDispatcher,
 * drains queued work and returns the state; effects collect into a shared list.
 */
package io.intercom.android.sdk.m5.conversational.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import io.intercom.android.sdk.Injector
import io.intercom.android.sdk.helpcenter.utils.networking.NetworkResponse
import io.intercom.android.sdk.identity.AppConfig
import io.intercom.android.sdk.m5.conversation.reducers.TeamPresenceUiState
import io.intercom.android.sdk.m5.conversation.reducers.TopAppBarUiState
import io.intercom.android.sdk.m5.conversational.home.ConversationalHomeState.Content
import io.intercom.android.sdk.m5.data.CommonRepository
import io.intercom.android.sdk.m5.data.Header
import io.intercom.android.sdk.m5.data.MessengerApi
import io.intercom.android.sdk.m5.data.StandInMessengerApi
import io.intercom.android.sdk.m5.home.data.HomeRepository
import io.intercom.android.sdk.m5.home.data.HomeResponse
import io.intercom.android.sdk.models.Conversation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConversationalHomeViewModelTest {
    /**
     * Matches api(2): card title Recent with conversations c0 and c1.
     */
    private val recent = RecentConversationsState("Recent", listOf(Conversation("c0"), Conversation("c1")))
    private val effects = mutableListOf<ConversationalHomeEffects>()

    /**
     * Header Team/Soon, card Recent, ids c0 to c(count-1); api(0) gives none.
     */
    private fun api(count: Int) = StandInMessengerApi(Header("Team", "Soon"), "Recent", List(count) { "c$it" })

    private fun load(api: MessengerApi): ConversationalHomeState {
        val dispatcher = StandardTestDispatcher()
        val viewModel = ConversationalHomeViewModel(HomeRepository(api), CommonRepository(api), dispatcher, AppConfig("App"))
        // Shared by every load call, so each starts it empty.
        effects.clear()
        viewModel.viewModelScope.launch { viewModel.effect.toList(effects) }
        // Queued coroutines run only when the scheduler advances; this runs all of them so the
        // state is final.
        dispatcher.scheduler.advanceUntilIdle()
        return viewModel.stateFlow.value
    }

    @Test
    fun `create loads the home once per owner`() {
        // Sets what Injector.get() returns for the repositories' default arguments; get() before
        // init throws on the lateinit field.
        Injector.init(AppConfig("App"), api(2))
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
        val viewModel = ConversationalHomeViewModel.create(owner)
        // Waits for the first Content value, failing after 5000 ms.
        val state = runBlocking { withTimeout(5000) { viewModel.stateFlow.first { it is Content } } }
        assertEquals(Content(TopAppBarUiState("Team"), TeamPresenceUiState("Soon"), recent), state)
        assertSame(viewModel, ConversationalHomeViewModel.create(owner))
    }

    @Test
    fun `an error answer or no recent-conversations card ends as Error`() {
        // A server error and a success with no cards must both end as Error.
        for (answer in listOf(NetworkResponse.ServerError, NetworkResponse.Success(HomeResponse(emptyList())))) {
            // Delegating to api(2) keeps openMessenger succeeding; only the home cards answer
            // changes.
            val api = object : MessengerApi by api(2) {
                override suspend fun getHomeCards() = answer
            }
            assertEquals(ConversationalHomeState.Error, load(api))
        }
    }

    @Test
    fun `no conversation opens a new one, one opens it, more open none`() {
        val opened = listOf(ConversationalHomeEffects.NavigateToNewConversation, ConversationalHomeEffects.NavigateToConversation("c0"))
        for (count in 0..2) {
            assertEquals(Content::class, load(api(count))::class)
            // Count 0 expects NavigateToNewConversation, 1 expects NavigateToConversation(c0), and
            // 2 gets null from getOrNull, so no effect.
            assertEquals(listOfNotNull(opened.getOrNull(count)), effects)
        }
    }

    @Test
    fun `without a header the title is the app name and there is no team presence`() {
        val api = object : MessengerApi by api(2) {
            override suspend fun openMessenger() = NetworkResponse.NetworkError
        }
        // With openMessenger failing, CommonRepository yields null, so the title falls back to App
        // and team presence is null.
        assertEquals(Content(TopAppBarUiState("App"), null, recent), load(api))
    }
}
