package com.cydeto.jalvofen

import app.BaseJalvofenApplication

/**
 * This adds nothing to BaseJalvofenApplication, and onCreate only delegates to it.
 */
class JalvofenApplication : BaseJalvofenApplication() {
    override fun onCreate() {
        super.onCreate()
    }
}
