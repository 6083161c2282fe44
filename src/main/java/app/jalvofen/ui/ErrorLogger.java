/*
 * Works as an RxJava error consumer that logs a Throwable's localized message under the tag
 * "MyLogs", and as a Sentry options callback that changes nothing.
 */
package app.jalvofen.ui;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;
import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroidOptions;

public final class ErrorLogger implements Consumer, Sentry.OptionsConfiguration<SentryAndroidOptions>
{
	@Override
	public void accept(Object o)
	{
		final Throwable throwable = (Throwable) o;
		// String.valueOf logs "null" when the throwable has no message.
		Log.e("MyLogs", String.valueOf(throwable.getLocalizedMessage()));
	}

	@Override
	public void configure(SentryAndroidOptions options)
	{
		// Настройки Sentry остаются по умолчанию
	}
}
