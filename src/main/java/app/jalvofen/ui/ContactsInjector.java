package app.jalvofen.ui;

/**
 * Injects the contacts screen; it has no members to inject.
 */
public interface ContactsInjector {
    void injectContacts();
}
