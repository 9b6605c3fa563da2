/*
 * Compose UI for the stories screen: a helper that keeps the display awake, and a modal bottom
 * sheet that opens fully expanded with the stories body inside. The body's close callback hides
 * the sheet. An effect watching the sheet state finishes the host activity once the sheet becomes
 * hidden, so closing the stories ends the screen.
 */
package br.com.alvebex.stories

import android.app.Activity
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import br.com.alvebex.stories.ui.views.player.StoriesSheetBody
import com.garreno.app.R
import com.garreno.app.ui.stories.model.Stories
import kotlinx.coroutines.launch

@Composable
fun KeepScreenOn() {
    // The flag holds only while this invisible view is attached, so leaving the composition
    // releases it.
    AndroidView(
        factory = {
            // Create a dummy view that is visually invisible
            View(it).apply {
                keepScreenOn = true
            }
        }
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun StoriesModalBottomSheet(index: Int, storiesGroup: List<Stories>) {

    // Starts expanded and skips the half-expanded state, so the sheet moves straight between
    // expanded and hidden.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded, skipHalfExpanded = true
    )

    // The as? cast gives null when the context is not an Activity, and finishing is then skipped.
    val activity = LocalContext.current as? Activity

    val mainCoroutineScope = rememberCoroutineScope()

    // Swipe gestures are off, so dragging does not move the sheet; the empty content lambda leaves
    // nothing behind it but the background color.
    ModalBottomSheetLayout(
        modifier = Modifier.fillMaxSize().background(
            colorResource(id = R.color.backGroundColor), shape = RectangleShape
        ),
        scrimColor = colorResource(id = R.color.backGroundColor),
        sheetContent = {
            StoriesSheetBody(
                infoSelected = index, groupInfo = storiesGroup
            ) {
                // hide() suspends while it animates, so it runs in the composition's coroutine
                // scope rather than inline in the callback.
                mainCoroutineScope.launch {
                    modalBottomSheetState.hide()
                }
            }
        },
        sheetShape = RoundedCornerShape(20.dp, 20.dp),
        sheetState = modalBottomSheetState,
        sheetBackgroundColor = colorResource(id = R.color.backGroundColor),
        sheetElevation = 0.dp,
        sheetGesturesEnabled = false
    ) {

    }

    // Keyed on the sheet state. snapshotFlow emits each change of visibility; for example, after
    // the close callback hide() finishes, currentValue becomes Hidden, visible is false and
    // finish() runs.
    LaunchedEffect(modalBottomSheetState) {
        snapshotFlow { modalBottomSheetState.currentValue != ModalBottomSheetValue.Hidden }
            .collect { visible ->
                if (!visible) activity?.finish()
            }
    }
}
