/*
 * Loads the conversational home screen and exposes it as a state flow plus a one-shot navigation
 * effect flow. On creation it fetches messenger header data, then home cards, on the injected
 * dispatcher. A failed home-cards response, or cards without a recent-conversations entry, gives
 * Error. Otherwise the recent conversations may trigger a navigation effect and, with the header,
 * build the Content state.
 */
package io.intercom.android.sdk.m5.conversational.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import io.intercom.android.sdk.Injector
import io.intercom.android.sdk.helpcenter.utils.networking.NetworkResponse
import io.intercom.android.sdk.identity.AppConfig
import io.intercom.android.sdk.m5.conversation.reducers.TeamPresenceReducer
import io.intercom.android.sdk.m5.conversation.reducers.reduceTopAppBarUiState
import io.intercom.android.sdk.m5.data.CommonRepository
import io.intercom.android.sdk.m5.home.data.HomeCards
import io.intercom.android.sdk.m5.home.data.HomeRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

internal class ConversationalHomeViewModel(
    private val homeRepository: HomeRepository,
    private val commonRepository: CommonRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val config: AppConfig = Injector.get().appConfigProvider.get(),
) : ViewModel() {

    /**
     * Starts as Loading and changes once, to Error or Content; nothing here resets it or fetches
     * again.
     */
    private val _stateFlow = MutableStateFlow<ConversationalHomeState>(ConversationalHomeState.Loading)
    val stateFlow: StateFlow<ConversationalHomeState> = _stateFlow

    private val _effect = MutableSharedFlow<ConversationalHomeEffects>()
    /**
     * Eager sharing with replay 0 means an effect emitted while nothing collects effect is not
     * delivered to later collectors.
     */
    val effect: SharedFlow<ConversationalHomeEffects> = _effect.shareIn(viewModelScope, SharingStarted.Eagerly, 0)

    companion object {
        // Relies on the constructor defaults, so the dispatcher is Dispatchers.IO and the config
        // comes from the Injector's app config provider.
        private fun factory() = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ConversationalHomeViewModel(
                    homeRepository = HomeRepository(),
                    commonRepository = CommonRepository(),
                ) as T
        }

        // ViewModelProvider returns the instance already stored for this owner if there is one, so
        // the init fetch runs once per owner store.
        fun create(owner: ViewModelStoreOwner): ConversationalHomeViewModel =
            ViewModelProvider(owner, factory())[ConversationalHomeViewModel::class.java]
    }

    init {
        viewModelScope.launch {
            fetchHomeData()
        }
    }

    private fun fetchHomeData() {
        /*
            fetch home cards && fetch header data -> build home state
        */
        viewModelScope.launch(dispatcher) {
            // Because async is awaited at once, openMessenger finishes before the home cards
            // request starts; its result may be null, which the header lookup handles.
            val openMessengerResponse = async { commonRepository.openMessenger() }.await()

            val response = homeRepository.getHomeCards()

            when (response) {
                is NetworkResponse.ClientError, is NetworkResponse.ServerError, is NetworkResponse.NetworkError -> {
                    // Client, server and network errors all map to Error, with no retry.
                    _stateFlow.value = ConversationalHomeState.Error
                }

                is NetworkResponse.Success -> {
                    val cardsList = response.body.cards
                    // The cards must include a recent-conversations card. Otherwise the state becomes Error.
                    val recentConversationsData =
                        cardsList.filterIsInstance<HomeCards.HomeRecentConversationData>().firstOrNull()
                            ?: run {
                                // return@launch ends the coroutine, so no effect is emitted and
                                // Content is never set.
                                _stateFlow.value = ConversationalHomeState.Error
                                return@launch
                            }

                    val recentConversationsState =
                        RecentConversationsState(recentConversationsData.cardTitle, recentConversationsData.conversations.map { it.build() })

                    // No conversations opens a new one, a single conversation opens it directly
                    when (recentConversationsData.conversations.size) {
                        // With 0 conversations it navigates to a new conversation, and with 1 it
                        // opens that conversation by id. With, say, 3 no effect fires and only the
                        // list is shown; Content is set in every case.
                        0 -> _effect.emit(ConversationalHomeEffects.NavigateToNewConversation)

                        1 -> recentConversationsData.conversations.first().build().let {
                            _effect.emit(ConversationalHomeEffects.NavigateToConversation(it.id))
                        }

                        else -> Unit // no-op
                    }

                    // Null when openMessenger gave null or has no new-conversation header; both
                    // reducers receive it as is.
                    val headerData = openMessengerResponse?.newConversationData?.header
                    val topAppBarUiState = reduceTopAppBarUiState(
                        isConversationalHomeConversationsEnabled = true,
                        fromTicketDetail = false,
                        ticketDetailViewUiState = null,
                        headerData = headerData,
                        isPreview = true,
                        config = config,
                    )

                    val teamPresenceUiState = TeamPresenceReducer.getTeamPresenceUiState(headerData, null, true)

                    _stateFlow.value = ConversationalHomeState.Content(
                        topAppBarUiState = topAppBarUiState,
                        teamPresenceUiState = teamPresenceUiState,
                        recentConversationsState = recentConversationsState,
                    )
                }
            }
        }
    }
}
