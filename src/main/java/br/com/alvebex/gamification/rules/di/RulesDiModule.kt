/*
 * Declares two Koin modules: one gives a single shared GamificationRulesRepository built on the
 * Api in the graph, the other a view model that takes that repository. Both must be loaded to
 * create the view model.
 */
package br.com.alvebex.gamification.rules.di

import br.com.alvebex.gamification.rules.repository.GamificationRulesRepository
import br.com.alvebex.gamification.rules.viewModel.GamificationRulesViewModel
import com.garreno.app.api.Api
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Módulo de injeção de dependência para as regras da gamificação
 */
val rulesModule = module {

    single {
        GamificationRulesRepository(api = get<Api>())
    }
}

val rulesViewModelModule = module {

    viewModel {
        GamificationRulesViewModel(repository = get<GamificationRulesRepository>())
    }
}
