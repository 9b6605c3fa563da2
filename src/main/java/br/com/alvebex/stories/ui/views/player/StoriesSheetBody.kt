/*
 * Shows a group of stories full screen, one at a time, from the index kept in current. A video
 * story moves on when StoriesExoPlayer reports its end, and a picture story moves on after a
 * timer. Both paths and the tap areas only change current, and the screen follows it. Over the
 * media sit one progress bar per story and the current story's title, age and close button.
 */
package br.com.alvebex.stories.ui.views.player

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import br.com.alvebex.stories.ui.views.loading.LoadingDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garreno.app.R
import com.garreno.app.ui.stories.model.Stories
import kotlinx.coroutines.delay

/** How long a picture story shows before the next one. */
const val STORY_IMAGE_MILLIS = 5_000L

/**
 * The stories of [groupInfo] shown in turn from [infoSelected]: a picture for [STORY_IMAGE_MILLIS], a video to its
 * end. A tap on the left third goes back one, elsewhere on to the next. After the last one, or on the close button,
 * [onClose] hides the sheet.
 */
@Composable
fun StoriesSheetBody(infoSelected: Int, groupInfo: List<Stories>, onClose: () -> Unit) {
    // rememberSaveable keeps the index across configuration changes; infoSelected is used only
    // when there is no saved value.
    var current by rememberSaveable { mutableIntStateOf(infoSelected) }
    val story = groupInfo.getOrNull(current)
    // Once current runs past the last story, getOrNull gives null and the effect calls onClose.
    // With three stories, the end of index 2 sets current to 3 and closes the sheet. The effect
    // sits before the return so that it is still composed in that case.
    LaunchedEffect(story) { if (story == null) onClose() }
    if (story == null) return

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        val video = story.video
        if (video != null) {
            // The lambda captures the state, not its value, so current++ reads the index at the
            // moment the video ends.
            StoriesExoPlayer(video) { current++ }
        } else {
            StoryImage(story.image)
            // Keyed by current, so a tap that changes the story restarts the 5 s timer instead of
            // letting the old one fire early.
            LaunchedEffect(current) {
                delay(STORY_IMAGE_MILLIS)
                current++
            }
        }

        // The two boxes split the width 1 to 2. A tap on the left third steps back unless the
        // first story is showing; any other tap goes forward, which after the last story closes
        // the sheet.
        Row(Modifier.fillMaxSize()) {
            Box(Modifier.weight(1f).fillMaxHeight().clickable { if (current > 0) current-- })
            Box(Modifier.weight(2f).fillMaxHeight().clickable { current++ })
        }

        Column(Modifier.fillMaxWidth().padding(8.dp)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // Bars up to and including the current index are white: at index 1 of 4, bars 0
                // and 1 are white and bars 2 and 3 are grey.
                groupInfo.indices.forEach { i ->
                    Box(Modifier.weight(1f).height(3.dp).background(if (i <= current) Color.White else Color.Gray))
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f).padding(top = 8.dp)) {
                    Text(story.title.orEmpty(), color = Color.White, fontSize = 16.sp)
                    Text(story.ago.orEmpty(), color = Color.LightGray, fontSize = 12.sp)
                }
                IconButton(onClick = onClose) {
                    Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.close), tint = Color.White)
                }
            }
        }
    }
}

/** The picture of a story, with the loading card until it has come. */
@Composable
private fun StoryImage(url: String?) {
    // remember(url) resets loading to true for each new picture, so the card shows again while
    // that picture loads.
    var loading by remember(url) { mutableStateOf(true) }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        AndroidView(
            factory = { ImageView(it).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
            update = { view ->
                Glide.with(view).load(url).listener(object : RequestListener<Drawable> {
                    // Loading also ends on failure, so the card doesn't stay over a picture that
                    // will never arrive. Returning false lets Glide go on to handle the target
                    // itself.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        loading = false
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        loading = false
                        return false
                    }
                }).into(view)
            },
            modifier = Modifier.fillMaxSize()
        )
        if (loading) LoadingDialog(stringResource(R.string.story_loading))
    }
}
