/*
 * Renders a screen where the user picks how to cast, with a top bar holding a close button, a
 * hint, and a row of options. A lifecycle observer copies the host's resumed state into a Compose
 * state. That state is passed down, wrapped in a second State, to the Chromecast option, whose
 * inflated view starts or stops its ripple animation from that flag. The smart TV option reports
 * its choice through onMethodSelected, while the Chromecast option is a media route button set up
 * by the Cast framework, so its clicks never reach onMethodSelected.
 */
package com.garreno.app.ui.cast

import android.annotation.SuppressLint
import android.view.LayoutInflater
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.mediarouter.app.MediaRouteButton
import com.garreno.app.R
import com.garreno.app.utils.views.RippleBackground
import com.google.android.gms.cast.framework.CastButtonFactory

/**
 * Shared by every Text on the screen so all labels use one family; FontFamily.Default is the
 * platform's default font.
 */
private val fontFamily: FontFamily = FontFamily.Default

@Composable
fun ChooseCastMethodScreen(
    onMethodSelected: (CastMethod) -> Unit,
    lifecycleOwner: LifecycleOwner,
    smartTvLocalPlaybackControls: Boolean,
    onClose: () -> Unit,
) {
    // The ripple animation only runs while the screen is resumed.
    val isResumed = remember { mutableStateOf(false) }
    // Wraps the remembered state object rather than its Boolean, so the callee reads
    // rippleState.value.value at update time and sees the current resumed flag instead of a value
    // captured when it was composed.
    val rippleState = rememberUpdatedState<State<Boolean>>(isResumed)

    // Keyed on lifecycleOwner, so if a different owner is passed the old observer is removed and a
    // new one is registered on the new lifecycle.
    DisposableEffect(lifecycleOwner) {
        val observer = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                isResumed.value = true
            }

            override fun onPause(owner: LifecycleOwner) {
                isResumed.value = false
            }
        }

        // Adding an observer to a lifecycle that is already resumed replays onResume to it, so
        // isResumed becomes true even when this screen is composed after the host resumed.
        lifecycleOwner.lifecycle.addObserver(observer)

        // Removing the observer stops the lifecycle from writing to isResumed once this
        // composition leaves.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // The bar and the body share the background colour, and elevation is 0, so the top bar sits
    // flush with the content.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(id = R.string.cast_choose_method),
                        modifier = Modifier.wrapContentSize(),
                        color = colorResource(id = R.color.text_primary),
                        fontSize = dimensionResource(id = R.dimen.cast_text_size).value.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = fontFamily,
                        maxLines = 1,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { onClose() }) {
                        // Color.Unspecified keeps the drawable's own colours instead of applying
                        // the default icon tint.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = null,
                            tint = Color.Unspecified,
                        )
                    }
                },
                backgroundColor = colorResource(id = R.color.background),
                elevation = 0.dp,
            )
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.background))
                .padding(padding),
            contentAlignment = Alignment.TopCenter,
        ) {
            // Scrolls vertically so the hint and options stay reachable when they are taller than
            // the space below the top bar; the 20dp top gap adds to the Scaffold padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentWidth()
                    .align(Alignment.TopEnd)
                    .padding(top = 20.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // Font size reuses the numeric dp value of cast_text_size as sp, so a 16dp
                // resource gives 16sp text. The hint is cut with an ellipsis after three lines and
                // drops the platform's extra font padding.
                Text(
                    text = stringResource(id = R.string.cast_hint),
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(horizontal = 48.dp),
                    color = colorResource(id = R.color.text_secondary),
                    fontSize = dimensionResource(id = R.dimen.cast_text_size).value.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
                )
                Row(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(top = 36.dp)
                        .align(Alignment.CenterHorizontally)
                ) {
                    // The Chromecast button comes first in the row and is shown only when this
                    // flag is true; otherwise the row holds just the smart TV option.
                    if (smartTvLocalPlaybackControls) {
                        MediaRouteButtonOption(
                            title = stringResource(id = R.string.cast_chromecast),
                            rippleState = rippleState,
                        )
                    }
                    // The only option that reports a choice back to the caller.
                    CastOption(
                        title = stringResource(id = R.string.cast_smart_tv),
                        onClick = { onMethodSelected(CastMethod.SMART_TV) }
                    )
                }
            }
        }
    }
}

@Composable
private fun CastOption(
    title: String,
    onClick: () -> Unit
) {
    // Applying clickable before padding makes the 16dp padding part of the touch target.
    Column(
        modifier = Modifier
            .clickable { onClick() }
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            color = colorResource(id = R.color.text_primary),
            fontFamily = fontFamily,
        )
    }
}

@Composable
private fun MediaRouteButtonOption(
    title: String,
    rippleState: State<State<Boolean>>,
) {
    // Read outside the factory so both inflation and Cast setup use the composition's context.
    val context = LocalContext.current

    Column(
        modifier = Modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The factory builds the view once, and update runs after it and again whenever state read
        // inside it changes, which here is the resumed flag.
        AndroidView(
            factory = {
                @SuppressLint("InflateParams")
                val view = LayoutInflater
                    .from(context)
                    .inflate(R.layout.media_route_button, null, false)
                val mediaRouteButton = view.findViewById<MediaRouteButton>(R.id.media_route_button)
                CastButtonFactory.setUpMediaRouteButton(context, mediaRouteButton)
                view
            },
            update = { view ->
                val rippleBackground = view as? RippleBackground
                val ripples = rippleBackground?.ripples
                if (rippleState.value.value && ripples == false) {
                    // Starts the ripple only when it is not already running. If the root view is
                    // not a RippleBackground, ripples is null and neither branch runs.
                    rippleBackground?.start()
                } else if (!rippleState.value.value && ripples == true) {
                    // Stops a running ripple once the resumed flag turns false, for example when
                    // the host is paused.
                    rippleBackground?.stop()
                }
            },
        )

        // Label under the route button; tapping it does nothing, since this Column has no click
        // handler.
        Text(
            text = title,
            color = colorResource(id = R.color.text_primary),
            fontFamily = fontFamily,
        )
    }
}
