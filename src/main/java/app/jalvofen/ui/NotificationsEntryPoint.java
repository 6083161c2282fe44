package app.jalvofen.ui;

/**
 * Injects the notifications screen; it has no members to inject.
 */
public interface NotificationsEntryPoint {
    void injectNotifications();
}
