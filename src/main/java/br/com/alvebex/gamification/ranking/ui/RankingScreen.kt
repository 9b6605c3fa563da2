/*
 * Draws the gamification ranking from RankingViewModel's state flow, collected as Compose state so
 * that each change redraws the screen. The body shows one of three views: a spinner while loading,
 * a one-off error toast when the fetch failed, and otherwise a list with one RankingRow per user.
 * The top bar's back button calls onBack, and its rules button navigates to the "rules" route. The
 * fetch starts from an effect after the first composition.
 */
package br.com.alvebex.gamification.ranking.ui

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import br.com.alvebex.gamification.ranking.ui.views.GamificationLoadingView
import br.com.alvebex.gamification.ranking.ui.views.RankingRow
import br.com.alvebex.gamification.ranking.viewmodel.RankingViewModel
import com.garreno.app.R
import com.garreno.app.utils.views.CenterTopAppBar
import org.koin.androidx.compose.koinViewModel
import theme.AppFontFamily

/** The gamification ranking, best first; the top bar leads back and to the rules. */
@Composable
fun RankingScreen(navController: NavController, onBack: () -> Unit) {

    val rankingViewModel = koinViewModel<RankingViewModel>()
    // Until getRanking runs, the initial state has isLoading false and an empty list, so the first
    // frame shows an empty list rather than the spinner.
    val rankingState = rankingViewModel.uiState.collectAsState()

    Scaffold(
        modifier = Modifier.padding(top = 32.dp),
        topBar = {
            CenterTopAppBar(
                navigationIcon = {
                    Text(
                        text = stringResource(R.string.gamification_ranking),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFontFamily
                    )
                },
                navigationClick = {
                    IconButton(onClick = onBack) {
                        Icon(painter = painterResource(id = R.drawable.ic_volver), contentDescription = null)
                    }
                },
                actions = {
                    TextButton(onClick = { navController.navigate("rules") }) {
                        Text(text = stringResource(R.string.gamification_rules), fontFamily = AppFontFamily)
                    }
                },
                backgroundColor = colorResource(id = R.color.white),
                elevation = 0.dp
            )
        }
    ) { padding ->
        if (rankingState.value.isLoading) {
            GamificationLoadingView()
        } else if (rankingState.value.getRankingFailed) {
            // Context and text are read here, in composable scope, because the effect block below
            // is not composable and can't call stringResource.
            val context = LocalContext.current
            val errorText = stringResource(R.string.generic_error_text)
            // Keyed on Unit, the toast shows once each time this branch enters composition, not on
            // every recomposition. Nothing else is drawn in its place.
            LaunchedEffect(Unit) {
                Toast.makeText(context, errorText, Toast.LENGTH_SHORT)
                    .show()
            }
        } else {
            // Only the list takes the Scaffold's content padding; the spinner fills the whole
            // area.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(id = R.color.white))
                    .padding(padding)
            ) {
                items(rankingState.value.ranking) { user -> RankingRow(user) }
            }
        }
    }

    // Runs once when the screen enters composition, so recompositions don't call getRanking again.
    LaunchedEffect(Unit) {
        rankingViewModel.getRanking()
    }
}
