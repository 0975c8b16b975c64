/*
 * Strategy for turning a response body string into a typed result, with a pass-through String
 * version and a Gson version that parses JSON into a type taken from a TypeToken.
 */
package com.renvivel.common.network;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Objects;

import org.json.JSONException;

import com.google.gson.reflect.TypeToken;

/**
 * An interface to convert a response string to <code>Result</code>.
 *
 * @param <Result> the type of result to be converted into
 */
public interface ResponseConverter<Result> {
    Result convert(String content) throws JSONException;

    static final class StringResponseConverter implements ResponseConverter<String> {

        @Override
        public String convert(String content) {
            return content;
        }
    }

    static final class GsonResponseConverter<Result> implements ResponseConverter<Result> {
        public final Gson gson;
        public final Type type;

        public GsonResponseConverter(Gson gson, TypeToken<Result> typeToken) {
            this.gson = Objects.requireNonNull(gson);
            // The TypeToken's full Type is kept, so generic targets such as lists keep their
            // element type when parsed.
            type = typeToken.getType();
        }

        @Override
        public Result convert(String content) {
            return gson.fromJson(content, type);
        }
    }
}
