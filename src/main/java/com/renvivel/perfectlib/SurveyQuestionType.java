/*
 * Lists the two survey question kinds and maps the type names found in survey data to them.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public enum SurveyQuestionType {
    CHECK_BOX("CheckBox"),
    MULTIPLE_CHOICE("MultipleChoice");

    final String value;

    private SurveyQuestionType(String value) {
        this.value = value;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose value matches
     * ignoring case, so "checkbox" gives CHECK_BOX. When nothing matches, including null or empty
     * input, it throws IllegalArgumentException.
     */
    public static SurveyQuestionType fromValue(String typeName) {
        SurveyQuestionType surveyQuestionType;
        SurveyQuestionType[] types = SurveyQuestionType.values();
        int length = types.length;
        int index = 0;
        do {
            if (index >= length) {
                throw new IllegalArgumentException("unknown question type " + typeName);
            }
            surveyQuestionType = types[index];
            if (surveyQuestionType.value.equalsIgnoreCase(typeName)) break;
            ++index;
        } while (true);
        return surveyQuestionType;
    }
}
