/*
 * Shows the main fragment's card screen at full width, with height wrapped to the content, and
 * hands CardContent the fragment's mainViewModel.
 */
package com.cydeto.jalvofen.fragments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.card.CardContent

@Composable
fun MainFragmentContent(mainFragment: MainFragment) {
    CardContent(
        mainFragment.mainViewModel, Modifier.fillMaxWidth().wrapContentHeight()
    )
}
