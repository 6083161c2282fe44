package com.cydeto.jalvofen

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import testing.BackendRule
import java.io.File

/**
 * The start command (not a test; the build's test run leaves it out by its name):
 *
 *     mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 *
 * starts the app as its host does here: the stub backend up, the launcher ComposeMainActivity
 * launched under Robolectric, the visible text of its screen printed and a screenshot written to
 * app/target/ComposeMainActivity.png (Robolectric's native graphics).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val backend = BackendRule()
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun start() {
        ActivityScenario.launch(ComposeMainActivity::class.java)
        compose.waitForIdle()
        println("ComposeMainActivity (stub backend at ${backend.backend.url()}):")
        texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).filter { it.isNotBlank() }
            .forEach { println("  $it") }
        val screenshot = File("target/ComposeMainActivity.png").absoluteFile
        screenshot.outputStream().use {
            compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        println("screenshot: $screenshot")
    }

    private fun texts(node: SemanticsNode): List<String> =
        listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { texts(it) }
}
