package com.cydeto.jalvofen.fragments

import androidx.compose.foundation.layout.d_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import card.CardContent

@Composable
fun MainFragmentContentLambda(fragment: MainFragment) {
    CardContent(
        fragment.getMainViewModel(), d_2.j(d_2.c(Modifier))
    )
}
