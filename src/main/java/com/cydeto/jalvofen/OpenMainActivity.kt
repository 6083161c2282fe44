/*
 * Starts MainActivity with CLEAR_TOP, clearing activities above an existing instance, then
 * finishes the calling ComposeMainActivity.
 */
package com.cydeto.jalvofen

import android.content.Intent

class OpenMainActivity(
    private val activity: ComposeMainActivity,
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(activity, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivity(intent)
        activity.finish()
    }
}
