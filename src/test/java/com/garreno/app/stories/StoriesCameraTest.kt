/*
 * Walks the story camera from the community's Assignments tag. A denied permission request keeps
 * the app on the main screen. Granted permissions open the camera fragment, and the switch button
 * rebinds the other lens. A capture then navigates to the preview with the photo and tag as
 * arguments. The bound lens is read from ShadowProcessCameraProvider, and the destination from the
 * nav host's controller.
 */
package com.garreno.app.stories

import android.content.pm.PackageManager
import android.net.Uri
import androidx.camera.core.CameraSelector
import androidx.navigation.fragment.NavHostFragment
import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import com.garreno.stubs.host.ShadowProcessCameraProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class StoriesCameraTest : CatalogTest() {

    /**
     * A getter, so each read reaches the current nav host and its controller.
     */
    private val nav get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    @Test
    fun theStoryTagOpensTheCameraOnceItsPermissionsAreGrantedAndAPhotoGoesToThePreview() {
        start()
        tap(R.id.communityFragment)
        tap("Assignments")

        // Refused: the camera stays closed and a snackbar tells why
        tap("New story")
        val asked = shadowOf(activity).lastRequestedPermission
        // Answers the request as if the user denied every permission that was asked.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        settle()
        assertShows("The camera needs these permissions.")
        assertEquals(R.id.mainFragment, nav.currentDestination!!.id)

        // Granted: the camera opens on the back lens, and the switch turns it to the front one
        shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
        tap("New story")
        assertEquals(R.id.cameraFragment, nav.currentDestination!!.id)
        assertEquals(CameraSelector.LENS_FACING_BACK, ShadowProcessCameraProvider.boundLens)
        tap(R.id.switchCameraButton)
        assertEquals(CameraSelector.LENS_FACING_FRONT, ShadowProcessCameraProvider.boundLens)

        // A tap takes a photo: the preview opens with its file, for the selected tag
        tap(R.id.captureButton)
        assertEquals(R.id.storiesPreviewFragment, nav.currentDestination!!.id)
        val args = nav.currentBackStackEntry!!.arguments!!
        // The preview receives the tag chosen before the capture, the one with id 2.
        assertEquals(2, args.getInt("selected_tag_id_param"))
        assertEquals("image", args.getString("media_type"))
        val photo = File(Uri.parse(args.getString("media_uri")).path!!)
        // The capture really wrote the photo: the file exists and is not empty.
        assertTrue(photo.path, photo.isFile && photo.length() > 0)
    }
}
