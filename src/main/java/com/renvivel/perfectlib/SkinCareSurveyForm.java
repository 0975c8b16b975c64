/*
 * Turns a parsed survey page into localized form text. The constructor normalizes the language
 * code and picks the page-level strings for that language or the page default. It then builds one
 * Question per page element, and each Question builds one Option per element option, using the
 * same two codes. Every lookup goes through findLang, so a default language missing at any level
 * makes construction throw. The nested Page classes are data holders whose no-arg constructors set
 * empty defaults. The public Option and Question classes wrap them and return text through
 * Nulls.toEmpty.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.utility.Nulls;

import com.google.common.base.Preconditions;
import json.JsonValue;
import json.NullValue;
import streams.Sequence;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@Keep
@KeepPublicClassMembers
public final class SkinCareSurveyForm
implements SurveyForm {
    final Page page;
    private final Page.Lang lang;
    private final List<Question> questions;

    /**
     * page, languageCode and page.defLang must all be non-null, or NullPointerException is thrown
     * before any lookup.
     */
    public SkinCareSurveyForm(Page page, String languageCode) {
        this.page = Preconditions.checkNotNull(page);
        Preconditions.checkNotNull(languageCode, "languageCode can't be null");
        // Underscores become hyphens, so a request for "en_US" is looked up as "en-US".
        String language = languageCode.replace('_', '-');
        String defaultLanguage = Preconditions.checkNotNull(page.defLang, "default language code can't be null");
        // Resolved once here, so the title, question and button getters all read from this same
        // Lang.
        this.lang = SkinCareSurveyForm.findLang(page.langs, language, defaultLanguage);
        // Each element gets the same normalized language and default code, so the questions fall
        // back exactly as the page does.
        this.questions = Sequence.fromIterable(page.elements).map(element -> new Question(element, language, defaultLanguage)).toList().blockingGet();
    }

    // Falls back to the default language when the requested one is missing.
    private static <V> V findLang(Map<String, V> map, String language, String defaultLanguage) {
        // A key mapped to null counts as missing and also falls through to the default.
        V lang = map.get(language);
        if (lang != null) return lang;
        // If the default is absent too, checkNotNull throws NullPointerException with a message
        // naming the default code and printing the whole map. For example, asking for "fr" with
        // default "en" on a map holding only "de" fails here.
        return Preconditions.checkNotNull(map.get(defaultLanguage), new StringBuilder(String.valueOf(defaultLanguage).length() + 53).append("can not get default language '").append(defaultLanguage).append("' from ").append(map).toString());
    }

    public String getDoneButtonText() {
        return Nulls.toEmpty(this.lang.doneBtn);
    }

    public String getNextButtonText() {
        return Nulls.toEmpty(this.lang.nextBtn);
    }

    public String getPreviousButtonText() {
        return Nulls.toEmpty(this.lang.prevBtn);
    }

    public String getQuestionText() {
        return Nulls.toEmpty(this.lang.question);
    }

    public List<Question> getQuestions() {
        return this.questions;
    }

    public String getTitle() {
        return Nulls.toEmpty(this.lang.title);
    }

    /**
     * Top-level survey data; the form reads defLang, langs and elements from it.
     */
    @Gsonlizable
    public static final class Page {
        final List<String> allLangs;
        final String defLang;
        final String description;
        final List<Element> elements;
        final JsonValue fontMapping;
        final Map<String, Lang> langs;
        final JsonValue setting;
        final long surveyId;
        final String title;

        /**
         * Every field starts non-null: empty strings and collections, NullValue for the JSON
         * fields, and a surveyId of 0.
         */
        public Page() {
            this.surveyId = 0L;
            this.title = "";
            this.allLangs = Collections.emptyList();
            this.defLang = "";
            this.description = "";
            this.langs = Collections.emptyMap();
            this.setting = NullValue.INSTANCE;
            this.elements = Collections.emptyList();
            // fontMapping shares the same NullValue instance as setting.
            this.fontMapping = this.setting;
        }

        @Gsonlizable
        public static final class Element {
            final List<Option> options;
            final JsonValue maxOptions;
            final JsonValue minOptions;
            final Map<String, Lang> langs;
            final boolean isRequired;
            final long id;
            final String title;
            final String type;

            /**
             * The empty default type matches no SurveyQuestionType, so an element left this way
             * makes Question.getType throw IllegalArgumentException.
             */
            public Element() {
                this.id = -1L;
                this.type = "";
                this.title = "";
                this.langs = Collections.emptyMap();
                this.isRequired = false;
                this.minOptions = NullValue.INSTANCE;
                this.maxOptions = this.minOptions;
                this.options = Collections.emptyList();
            }

            @Gsonlizable
            public static final class Lang {
                final String description;
                final String title;

                public Lang() {
                    this.title = "";
                    this.description = "";
                }
            }

            /**
             * One answer choice of an element, with its own per-language titles keyed like the
             * other langs maps.
             */
            @Gsonlizable
            public static final class Option {
                final boolean isFreeText;
                final Map<String, Lang> langs;
                final long id;
                final String title;

                public Option() {
                    // An option with no id set keeps -1, which the public Option exposes as "-1".
                    this.id = -1L;
                    this.title = "";
                    this.langs = Collections.emptyMap();
                    this.isFreeText = false;
                }

                @Gsonlizable
                public static final class Lang {
                    final String title;

                    public Lang() {
                        this.title = "";
                    }
                }

            }

        }

        /**
         * Page-level strings for one language, read by the form's title, question and button
         * getters.
         */
        @Gsonlizable
        public static final class Lang {
            final String doneBtn;
            final String nextBtn;
            final String prevBtn;
            final String question;
            final String title;

            public Lang() {
                this.title = "";
                this.prevBtn = "";
                this.nextBtn = "";
                this.doneBtn = "";
                this.question = "";
            }
        }

    }

    /**
     * Public view of one answer choice whose text is resolved for the requested language at
     * construction, falling back to the default.
     */
    @Keep
    @KeepPublicClassMembers
    public static final class Option {
        private final Page.Element.Option.Lang lang;
        private final String optionId;

        public Option(Page.Element.Option option, String language, String defaultLanguage) {
            // The numeric id becomes its decimal string, so 42 is exposed as "42".
            this.optionId = Long.toString(option.id);
            this.lang = (Page.Element.Option.Lang)SkinCareSurveyForm.findLang(option.langs, language, defaultLanguage);
        }

        public String getId() {
            return Nulls.toEmpty(this.optionId);
        }

        public String getTitle() {
            return Nulls.toEmpty(this.lang.title);
        }
    }

    /**
     * Public view of one survey element. Its text is resolved once at construction and its options
     * are built at the same time.
     */
    @Keep
    @KeepPublicClassMembers
    public static final class Question {
        private final Page.Element element;
        private final Page.Element.Lang lang;
        private final List<Option> options;

        public Question(Page.Element element, String language, String defaultLanguage) {
            // The raw element is kept because getType and isRequired read it directly, without any
            // language lookup.
            this.element = element;
            this.lang = (Page.Element.Lang)SkinCareSurveyForm.findLang(element.langs, language, defaultLanguage);
            // Question and options fall back independently. An option lacking the requested
            // language uses the default even when this question has the requested one.
            this.options = Sequence.fromIterable(element.options).map(option -> new Option(option, language, defaultLanguage)).toList().blockingGet();
        }

        public String getDescription() {
            return Nulls.toEmpty(this.lang.description);
        }

        public List<Option> getOptions() {
            return this.options;
        }

        public String getTitle() {
            return Nulls.toEmpty(this.lang.title);
        }

        /**
         * Parsed on every call, so an unrecognized type string throws IllegalArgumentException
         * here rather than when the form is built.
         */
        public SurveyQuestionType getType() {
            return SurveyQuestionType.fromValue(this.element.type);
        }

        public boolean isRequired() {
            return this.element.isRequired;
        }
    }

}
