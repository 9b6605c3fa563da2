/*
 * Hosts the gamification flow in one activity. On creation it registers the ranking and rules
 * dependency modules with Koin and lets the window draw past the screen bounds. It then builds a
 * Compose tree of theme, full-size surface and navigation host. The host starts on the "ranking"
 * route and also knows "rules", and both screens share one nav controller.
 */
package br.com.alvebex.gamification

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import br.com.alvebex.gamification.ranking.di.rankingModule
import br.com.alvebex.gamification.ranking.di.rankingViewModelModule
import br.com.alvebex.gamification.ranking.ui.RankingScreen
import br.com.alvebex.gamification.ranking.ui.theme.GamificationTheme
import br.com.alvebex.gamification.rules.di.rulesModule
import br.com.alvebex.gamification.rules.di.rulesViewModelModule
import br.com.alvebex.gamification.rules.ui.GamificationRulesScreen
import com.garreno.app.R
import org.koin.core.context.loadKoinModules

/**
 * Activity da gamificação, com as telas de ranking de downloads e de regras.
 */
class GamificationActivity : ComponentActivity() {

    /**
     * Koin modules are loaded before setContent, so they are registered before any screen
     * composes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Carrega no Koin os módulos das dependências
        loadKoinModules(listOf(rankingModule, rankingViewModelModule, rulesModule, rulesViewModelModule))

        // Permite que o layout se estenda além dos limites da tela
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        setContent {
            GamificationTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = colorResource(R.color.color_background_default)
                ) {
                    // rememberNavController keeps the same controller across recompositions, so
                    // both routes share one back stack.
                    val navController = rememberNavController()

                    // Routes are plain string literals, so any navigation to them must use exactly
                    // "ranking" or "rules".
                    NavHost(
                        navController = navController,
                        startDestination = "ranking",
                    ) {
                        composable("ranking") {
                            // onBack calls finish(), closing the whole activity, because ranking
                            // is the start destination and has nothing below it on the back stack.
                            RankingScreen(
                                navController = navController,
                                onBack = { finish() }
                            )
                        }
                        // The rules screen gets no onBack, so leaving it depends on the nav
                        // controller or on system back popping to ranking.
                        composable("rules") {
                            GamificationRulesScreen(
                                navController = navController
                            )
                        }
                    }
                }
            }
        }
    }
}
