/*
 * Shows the gamification rules page from the state of a view model supplied by Koin, which it
 * collects as Compose state. While isLoading is true it shows only a loading view. After that, a
 * Scaffold with a back-button app bar shows either the alert line, the header row and the rules
 * list when the success flag is set, or a one-time error toast when the failure flag is set. The
 * effect at the end of the function starts the fetch after the first composition, and each later
 * state emission recomposes the screen.
 */
package br.com.alvebex.gamification.rules.ui

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import br.com.alvebex.gamification.ranking.ui.views.GamificationLoadingView
import br.com.alvebex.gamification.rules.ui.views.GamificationRulesViews
import br.com.alvebex.gamification.rules.viewModel.GamificationRulesViewModel
import com.garreno.app.R
import org.koin.androidx.compose.koinViewModel
import theme.AppFontFamily

@Composable
fun GamificationRulesScreen(navController: NavController) {

    // koinViewModel ties the instance to the current ViewModelStoreOwner, so recompositions reuse
    // the same view model and its state instead of creating a new one.
    val rulesViewModel = koinViewModel<GamificationRulesViewModel>()
    // Every new uiState emission recomposes this function, and each branch reads through .value,
    // so it always sees the latest snapshot.
    val gamificationRulesState = rulesViewModel.uiState.collectAsState()

    // Loading wins over both result flags: while isLoading is true, neither the content nor the
    // error toast is composed.
    if (gamificationRulesState.value.isLoading) {
        GamificationLoadingView()
    } else {
        // The 32dp top padding shifts the whole scaffold, app bar included, and the back button
        // pops this destination off the navigation stack.
        Scaffold(
            modifier = Modifier.padding(top = 32.dp),
            topBar = {
                TopAppBar(
                    title = { Text(text = "") },
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_volver),
                                contentDescription = null
                            )
                        }
                    },
                    backgroundColor = colorResource(id = R.color.white),
                    elevation = 0.dp
                )
            }
        ) { padding ->
            if (gamificationRulesState.value.getGamificationRulesSuccessful) {
                // If loading has finished but neither flag is set, this body stays empty and only
                // the app bar shows. The Box applies the scaffold padding so content starts below
                // the app bar.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(id = R.color.white), RectangleShape)
                        .padding(padding)
                ) {
                    // rememberScrollState keeps the scroll position across recompositions, so new
                    // state emissions do not jump the list back to the top.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .align(Alignment.TopCenter)
                            .verticalScroll(rememberScrollState())
                    ) {
                        val rulesResponse = gamificationRulesState.value.gamificationRulesResponse
                        // The safe call gives null both when the response is null and when it has
                        // no alert.
                        val indicator = rulesResponse?.userAlert

                        // A null alert and an empty alert both skip this block and its spacer.
                        // Inside the block, indicator is smart-cast to a non-null String, which is
                        // why Text can take it directly.
                        if (!indicator.isNullOrEmpty()) {
                            Spacer(modifier = Modifier.height(24.dp))
                            Row(
                                modifier = Modifier
                                    .wrapContentSize()
                                    .align(Alignment.Start)
                                    .padding(horizontal = 20.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The icon is pinned to the top of the row, so when the alert text
                                // wraps to more lines it grows downward beside the icon.
                                Image(
                                    painter = painterResource(id = R.drawable.ic_gamification_alert),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .wrapContentSize()
                                        .align(Alignment.Top),
                                    contentScale = ContentScale.Fit
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                Text(
                                    text = indicator,
                                    modifier = Modifier
                                        .wrapContentSize()
                                        .align(Alignment.CenterVertically),
                                    color = colorResource(id = R.color.success),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = AppFontFamily,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }
                        }

                        // This spacer is always composed, so the header sits 24dp below the alert
                        // when there is one, or 24dp below the app bar when there is none.
                        Spacer(modifier = Modifier.height(24.dp))

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp, end = 20.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_gamification_rules),
                                contentDescription = null,
                                modifier = Modifier
                                    .wrapContentSize()
                                    .align(Alignment.Top),
                                contentScale = ContentScale.Fit
                            )
                            // maxLines = 2 with an ellipsis cuts off longer text. Turning off
                            // includeFontPadding removes the font's extra top spacing, so the
                            // first line lines up more closely with the top of the icon.
                            Text(
                                text = stringResource(R.string.gamification_good_luck),
                                modifier = Modifier
                                    .wrapContentSize()
                                    .padding(start = 10.dp),
                                color = colorResource(id = R.color.black),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = AppFontFamily,
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                            )
                        }

                        Spacer(modifier = Modifier.height(32.dp))

                        // rules is passed as is, so it is null whenever the response is null. The
                        // 72dp bottom padding leaves empty space at the end of the scrolled
                        // content.
                        GamificationRulesViews(
                            modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 72.dp),
                            rules = gamificationRulesState.value.gamificationRulesResponse?.rules,
                        )
                    }
                }
            } else if (gamificationRulesState.value.getGamificationRulesFailed) {
                // The context and the string are read here during composition because the
                // LaunchedEffect block is not composable and cannot call LocalContext or
                // stringResource.
                val context = LocalContext.current
                val errorText = stringResource(R.string.generic_error_text)
                // The Unit key shows the toast once each time this branch enters composition, not
                // on every recomposition. If the failure branch leaves and later comes back, the
                // toast shows again.
                LaunchedEffect(Unit) {
                    Toast.makeText(context, errorText, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    // The Unit key runs the fetch once each time the screen enters composition, including when the
    // user navigates back to it, but not on state emissions. Because the effect sits outside the
    // if/else at a fixed call site, switching between the loading and result branches does not
    // restart it.
    LaunchedEffect(Unit) {
        rulesViewModel.getGamificationRules()
    }
}
