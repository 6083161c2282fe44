package com.cydeto.jalvofen.fragments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.card.CardContent

@Composable
fun MainFragmentContentLambda(fragment: MainFragment) {
    CardContent(
        fragment.mainViewModel, Modifier.fillMaxWidth().wrapContentHeight()
    )
}

/** MainFragment's name for the card panel. */
@Composable
fun MainFragmentContent(mainFragment: MainFragment) = MainFragmentContentLambda(mainFragment)
