/*
 * An RxJava Consumer that casts each incoming value to SurveyForm and passes it, with the
 * GetSurveyFormCallback captured at creation, to SkinCare3RecommendationHandler.a.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SurveyFormSuccessConsumer implements Consumer
{
    private final RecommendationHandler.GetSurveyFormCallback callback;

    private SurveyFormSuccessConsumer(RecommendationHandler.GetSurveyFormCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(RecommendationHandler.GetSurveyFormCallback callback)
    {
        return new SurveyFormSuccessConsumer(callback);
    }

    @Override
    public void accept(Object surveyForm)
        throws Exception
    {
        // A value that is not a SurveyForm fails the cast before a is reached.
        SkinCare3RecommendationHandler.a(callback, (SurveyForm) surveyForm);
    }
}
