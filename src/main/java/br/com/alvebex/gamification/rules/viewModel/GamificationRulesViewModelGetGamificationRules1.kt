/*
 * Loads the gamification rules into the shared view-model state: it sets loading on, waits for the
 * API call, then records success, failure and the response body in a single state update.
 */
package br.com.alvebex.gamification.rules.viewModel

import kotlinx.coroutines.flow.update
import app.gamification.state.GamificationRulesUiState

internal class GamificationRulesViewModelGetGamificationRules1(private val viewModel: GamificationRulesViewModel) { suspend fun run() {
    viewModel.state.update {
        it.copy(
            isLoading = true
        )
    }
    val response = viewModel.repository.api.getGamificationRules()

    viewModel.state.update {
        // The two result flags are set from the same isSuccessful value, so exactly one of them is
        // true after each call.
        it.copy(
            isLoading = false,
            getGamificationRulesSuccessful = response.isSuccessful,
            getGamificationRulesFailed = !response.isSuccessful,
            gamificationRulesResponse = response.body()
        )
    }

}
}
