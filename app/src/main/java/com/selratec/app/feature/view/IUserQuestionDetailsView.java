/*
 * Extends IQuestionDetailsView with four extra callbacks, so implementers must also provide
 * onAnswerSucceed.
 */
package com.selratec.app.feature.view;

public interface IUserQuestionDetailsView<T> extends IQuestionDetailsView<T> {

    void onQuestionSucceed(T t);

    void onUserInfoSucceed(T t);

    void onScoreQuestion(T t);

    void onKefuSucceed(T t);
}
