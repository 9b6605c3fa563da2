/*
 * Holds the gamification rules screen's state, exposed read-only as uiState. The fetch runs in
 * viewModelScope through GamificationRulesViewModelGetGamificationRules1, which is given this view
 * model; the coroutine is cancelled when the view model is cleared.
 */
package br.com.alvebex.gamification.rules.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.gamification.state.GamificationRulesUiState
import br.com.alvebex.gamification.rules.repository.GamificationRulesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class GamificationRulesViewModel(val repository: GamificationRulesRepository) : ViewModel() {

    internal val state = MutableStateFlow(GamificationRulesUiState(false, false, false, null))
    val uiState: StateFlow<GamificationRulesUiState> = state

    fun getGamificationRules() {
        viewModelScope.launch { GamificationRulesViewModelGetGamificationRules1(this@GamificationRulesViewModel).run() }
    }
}
