package features

/**
 * The app flavour the sign-in sends with an SMS-code request: 1 for the business app, 2 for the
 * regular one (SmsPasswordRequestDto.flags).
 */
class FeatureFlags(val flags: Int)
