/*
 * Carries the inputs of a skin care recommendation request: a required list of skin analysis
 * results held as an immutable copy, a survey answer, and paging limit and offset values.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.google.common.collect.ImmutableList;

import com.google.common.base.Preconditions;

import java.util.List;

@Keep
@KeepPublicClassMembers
public final class SkinCareRecommendationData
implements RecommendationData {
    final int limit;
    final int offset;
    final List<SkinAnalysisData> skinAnalysisData;
    final SurveyAnswer surveyAnswer;

    public SkinCareRecommendationData(List<SkinAnalysisData> list, int limit, int offset, SurveyAnswer surveyAnswer) {
        // A null list fails at once with this message, and copyOf also rejects null elements.
        // Unlike the list, surveyAnswer is stored without any null check.
        this.skinAnalysisData = ImmutableList.copyOf(Preconditions.checkNotNull(list, "skinAnalysisData can't be null"));
        this.surveyAnswer = surveyAnswer;
        this.limit = limit;
        this.offset = offset;
    }
}
