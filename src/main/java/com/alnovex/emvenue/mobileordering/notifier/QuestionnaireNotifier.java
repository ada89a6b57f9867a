/*
 * Questionnaire callback passing a status string on success and nothing on failure.
 */
package com.alnovex.emvenue.mobileordering.notifier;

public interface QuestionnaireNotifier {
    void onQuestionnaireSuccess(String QuestionnaireStatus);
    void onQuestionnaireFailure();
}
