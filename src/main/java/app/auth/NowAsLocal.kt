package app.auth

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime

/** The current UTC time as a local date-time, as CredentialPreferences stamps its tokens. */
fun nowAsLocal(): LocalDateTime = DateTime.now(DateTimeZone.UTC).toLocalDateTime()
