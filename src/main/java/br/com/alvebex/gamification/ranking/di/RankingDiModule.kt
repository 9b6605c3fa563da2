/*
 * Declares the Koin modules for the ranking feature: one shared RankingRepository built from the
 * injected Api, and a RankingViewModel built with that repository. Api must come from another
 * loaded module.
 */
package br.com.alvebex.gamification.ranking.di

import br.com.alvebex.gamification.ranking.viewmodel.RankingViewModel
import com.garreno.app.api.Api
import repository.RankingRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Módulo de injeção de dependência para o ranking de downloads
 */
val rankingModule = module {

    single {
        RankingRepository(api = get<Api>())
    }
}

val rankingViewModelModule = module {

    viewModel {
        RankingViewModel(repository = get<RankingRepository>())
    }
}
