package com.garreno.app

import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): starts the backend stand-in and the app from its launcher intent, prints
 * the screen that shows and writes a picture of it to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : BackendTest() {
    @Test
    fun start() {
        val activity = AppRunner.launch()
        AppRunner.idle(3000)
        println("Screen of ${activity.javaClass.name}:")
        print(AppRunner.describe(activity.window.decorView))
        val png = File(System.getProperty("start.png") ?: "target/start.png")
        AppRunner.screenshot(activity, png)
        println("Picture: ${png.absolutePath}")
    }
}
