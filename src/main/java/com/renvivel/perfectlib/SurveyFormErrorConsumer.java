package com.renvivel.perfectlib;

import com.renvivel.perfectlib.FunctionalInterfaces.ThrowingConsumer;

/**
 * Error side paired with SurveyFormSuccessConsumer; both forward to the same callback through
 * different a overloads.
 */
final class SurveyFormErrorConsumer implements ThrowingConsumer
{
    private final RecommendationHandler.GetSurveyFormCallback callback;

    private SurveyFormErrorConsumer(RecommendationHandler.GetSurveyFormCallback callback)
    {
        this.callback = callback;
    }

    public static ThrowingConsumer create(RecommendationHandler.GetSurveyFormCallback callback)
    {
        return new SurveyFormErrorConsumer(callback);
    }

    @Override
    public void accept(Object throwable)
        throws Exception
    {
        // The Throwable cast selects which a overload runs.
        SkinCare3RecommendationHandler.a(callback, (Throwable) throwable);
    }
}
