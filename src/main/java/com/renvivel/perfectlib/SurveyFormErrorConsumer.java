/*
 * An RxJava Consumer that passes each received Throwable, together with the GetSurveyFormCallback
 * captured at creation, to SkinCare3RecommendationHandler.a(callback, Throwable).
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SurveyFormErrorConsumer implements Consumer
{
    private final RecommendationHandler.GetSurveyFormCallback callback;

    private SurveyFormErrorConsumer(RecommendationHandler.GetSurveyFormCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(RecommendationHandler.GetSurveyFormCallback callback)
    {
        return new SurveyFormErrorConsumer(callback);
    }

    @Override
    public void accept(Object throwable)
        throws Exception
    {
        // The second argument's type, Throwable here and SurveyForm in the success consumer,
        // decides which a runs.
        SkinCare3RecommendationHandler.a(callback, (Throwable) throwable);
    }
}
