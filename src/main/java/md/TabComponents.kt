package md

/** Profile tab. */
interface ProfileComponentHolder

/** Promotions tab. */
interface PromotionsComponentHolder

/** Contacts tab. */
interface ContactComponent
