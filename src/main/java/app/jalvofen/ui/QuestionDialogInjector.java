package app.jalvofen.ui;

/**
 * Injects the question dialog; it has no members to inject.
 */
public interface QuestionDialogInjector {
    public void injectQuestionDialog();
}
