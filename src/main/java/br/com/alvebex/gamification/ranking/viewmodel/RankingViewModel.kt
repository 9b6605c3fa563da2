/*
 * Keeps the ranking screen's state in a MutableStateFlow and exposes it read-only as uiState.
 * getRanking marks the state as loading and waits for the repository's response. It then clears
 * loading in one update, sets the failure flag from whether the response succeeded, and stores the
 * body, or an empty list when the body is null.
 */
package br.com.alvebex.gamification.ranking.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.gamification.state.RankingUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import repository.RankingRepository

/** State of the ranking screen (RankingScreen). */
class RankingViewModel(private val repository: RankingRepository) : ViewModel() {

    private val state = MutableStateFlow(RankingUiState(isLoading = false, getRankingFailed = false, ranking = emptyList()))
    val uiState: StateFlow<RankingUiState> = state

    fun getRanking() {
        viewModelScope.launch {
            state.update { it.copy(isLoading = true) }
            val response = repository.getRanking()
            state.update {
                it.copy(
                    isLoading = false,
                    getRankingFailed = !response.isSuccessful,
                    ranking = response.body().orEmpty()
                )
            }
        }
    }
}
