/**
 * Automatically generated file. DO NOT MODIFY
 * (written by hand here as the Android Gradle plugin writes it; there is no Gradle build)
 */
package ru.gkgazoil;

public final class BuildConfig {
  // Field from default config.
  public static final boolean IS_BUSINESS_APP = false;
}
