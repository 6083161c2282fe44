package app.component

/** Profile tab. */
interface ProfileComponentHolder

/** Stations map tab. */
interface ForwardingChild

/** Promotions tab. */
interface PromotionsComponentHolder

/** Support tab. */
interface ForwardingChildAlt

/** Contacts tab. */
interface ContactComponent
