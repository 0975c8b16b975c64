/*
 * Holds an immutable copy of survey answer strings and serializes them to a JSON array through a
 * shared Gson instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.google.common.collect.ImmutableList;
import com.google.gson.reflect.TypeToken;

import com.renvivel.common.gson.GsonHolder;

import java.util.List;

@Keep
@KeepPublicClassMembers
public final class SurveyAnswer {
    private final List<String> answers;

    public SurveyAnswer(List<String> list) {
        // copyOf rejects a null list or null elements, so every stored answer is non-null.
        this.answers = ImmutableList.copyOf(list);
    }

    public String toJson() {
        // Passing the explicit List<String> type makes Gson serialize by that declared type rather
        // than the runtime list class. Answers "a" and "b" give ["a","b"].
        return GsonHolder.gson.toJson(this.answers, new AnswerListType(this).getType());
    }

    private static class AnswerListType
    extends TypeToken<List<String>> {
        final SurveyAnswer answer;

        public AnswerListType(SurveyAnswer surveyAnswer) {
            this.answer = surveyAnswer;
        }
    }
}
