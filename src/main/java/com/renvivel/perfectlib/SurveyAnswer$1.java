package com.renvivel.perfectlib;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<String> so that Gson writes the answers with their element type.
 */
class SurveyAnswer$1
extends TypeToken<List<String>> {
    final SurveyAnswer answer;

    public SurveyAnswer$1(SurveyAnswer surveyAnswer) {
        this.answer = surveyAnswer;
    }
}
