/*
 * Groups three separate helpers: a string-building step, a check of whether a setting is on, and a
 * sign-preserving sRGB encoding.
 */
package app.settings;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

import com.cydeto.jalvofen.retrofit.pojo.SettingsItem;

import io.reactivex.rxjava3.functions.Function;

public final class SettingFunctions implements Function, DoubleFunction {

    /**
     * Returns the builder's entire text, including anything appended before this call.
     */
    public static String appendParts(StringBuilder builder, int number, String suffix) {
        builder.append(number);
        builder.append(suffix);
        return builder.toString();
    }

    @Override
    public Object apply(Object obj) {
        // Only an Integer value of 1 gives true; null or any other value gives false.
        return Integer.valueOf(1).equals(((SettingsItem) obj).getValue());
    }

    // sRGB encoding of a linear value, mirrored for negative input.
    @Override
    public double invoke(double value) {
        double magnitude;
        double divisor;

        if (value < 0.0) {
            magnitude = -value;
        } else {
            magnitude = value;
        }

        if (magnitude >= 0.0031308049535603718) {
            magnitude = Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095;
            divisor = 0.9478672985781991;
        } else {
            divisor = 0.07739938080495357;
        }

        // Example: 0.5 gives about 0.7354 and -0.5 about -0.7354, while 0.001 falls below the
        // threshold and gives about 0.0129.
        return Math.copySign(magnitude / divisor, value);
    }
}
