/*
 * One Robolectric test method drives Screens in a fixed order: start the API server and the chain,
 * launch, print texts, write the PNG, then stop both in a finally block.
 */
package start

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): `mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false`.
 * Boots the app from its manifest with the stand-ins running, prints the texts on screen and writes
 * target/start.png. Not part of the test run (its name is not a test's).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        // Passing true also starts LocalChain, whose port is read from its RPC URL system
        // property, so that property must be set for this run.
        Screens.startStandIns(true)
        try {
            val activity = Screens.launch()
            println("== ${activity.javaClass.name}")
            Screens.texts().forEach { println(it) }
            Screens.shot(File("target/start.png"))
            println("== screenshot: target/start.png")
        } finally {
            // This runs even when launch or the screenshot throws, so the port and the API URL
            // property are released again.
            Screens.stopStandIns()
        }
    }
}
