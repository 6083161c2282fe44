package app.component

/** Stations map tab. */
interface StationsMapComponent

/** Support tab. */
interface SupportComponent
