/*
 * Hosts the stories viewer as a full-screen Compose activity. On creation it loads the stories
 * dependency modules, then draws a white surface holding the keep-screen-on helper and the bottom
 * sheet, opened at the index passed in by navigation. It also sets window flags, adding the secure
 * flag only when the configs require it.
 */
package br.com.alvebex.stories

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.navArgs
import com.garreno.persistence.model.Configs
import navigation.StoriesActivityArgs
import session.CurrentUser
import org.koin.android.ext.android.inject
import org.koin.core.context.loadKoinModules
import br.com.alvebex.stories.di.storiesModule
import br.com.alvebex.stories.di.storiesDataModule
import br.com.alvebex.stories.ui.theme.StoriesTheme
import kotlin.collections.toList

class StoriesActivity : ComponentActivity() {

    /**
     * Read lazily from the intent extras, so the arguments are first parsed when the content
     * lambda uses them.
     */
    private val navArgs: StoriesActivityArgs by navArgs()
    /**
     * Supplies both the remote configs and the offline state used by the secure-window check
     * below.
     */
    private val configsProvider: CurrentUser by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before setContent, so the stories modules are registered before the composables
        // first render.
        loadKoinModules(listOf(storiesModule, storiesDataModule))

        setContent {

            StoriesTheme(false) {

                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = Color.White
                ) {
                    KeepScreenOn()

                    // The group is converted to a List because StoriesModalBottomSheet takes
                    // List<Stories>.
                    StoriesModalBottomSheet(navArgs.index, navArgs.storiesGroup.toList())
                }
            }

        }

        // Keeps the screen on at the window level, alongside the KeepScreenOn view inside the
        // composition.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Block screenshots and screen recording when the configuration asks for it
        if (
            configsProvider.configs()?.prevent_screen_recording == true
            && !configsProvider.isOffline()
        ) {
            // Applied only when prevent_screen_recording is exactly true and the user is online; a
            // null configs() result skips it.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }
}
