/*
 * Supplies the about-app screen as a fragment that only inflates the fragment_about_app layout
 * into its container without attaching it.
 */
package com.cydeto.jalvofen.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.gkgazoil.R
import app.jalvofen.ui.HiltAboutFragmentBase

class AboutAppFragment : HiltAboutFragmentBase() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_about_app, container, false)
    }
}
