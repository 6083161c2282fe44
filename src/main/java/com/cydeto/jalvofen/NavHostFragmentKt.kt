/*
 * Gets the NavController of the NavHostFragment at nav_host__fragment; the cast throws if none is
 * there.
 */
package com.cydeto.jalvofen

import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import ru.gkgazoil.R.id as ViewId

fun FragmentActivity.findNavController() =
    (supportFragmentManager.findFragmentById(ViewId.nav_host__fragment) as NavHostFragment).navController
