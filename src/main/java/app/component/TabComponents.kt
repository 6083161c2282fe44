package app.component

/** Stations map tab. */
interface ForwardingChild

/** Support tab. */
interface ForwardingChildAlt
