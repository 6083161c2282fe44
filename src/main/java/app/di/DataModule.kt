package app.di

/**
 * The app's module instance passed to AppComponent. Its bindings are built in AppComponent itself,
 * so it holds no state.
 */
class DataModule
