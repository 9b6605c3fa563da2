package br.com.alvebex.gamification.rules.repository

import com.garreno.app.api.Api

/** The gamification rules come straight from the Api (see GamificationRulesViewModelGetGamificationRules1). */
class GamificationRulesRepository(val api: Api)
