// Stand-in for the camera's still capture behind CameraX's ImageCapture (androidx.camera:camera-core), because a
// Robolectric host has no camera (see ShadowProcessCameraProvider): taking a picture to a file writes a 720 by 1280
// JPEG there and reports it saved, on the executor the code gives, as the camera does.
package com.garreno.stubs.host;

import android.net.Uri;
import androidx.camera.core.ImageCapture;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ImageCapture.class)
public class ShadowImageCapture {

    @Implementation
    protected void takePicture(ImageCapture.OutputFileOptions options, Executor executor, ImageCapture.OnImageSavedCallback callback) {
        File file = options.getFile();
        // Encoded by the JVM's own JPEG writer, so that the file is a real JPEG whatever graphics the host runs
        BufferedImage picture = new BufferedImage(720, 1280, BufferedImage.TYPE_INT_RGB);
        try {
            ImageIO.write(picture, "jpg", file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        executor.execute(() -> callback.onImageSaved(new ImageCapture.OutputFileResults(Uri.fromFile(file))));
    }
}
