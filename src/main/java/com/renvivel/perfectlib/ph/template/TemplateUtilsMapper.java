/*
 * A shared Guava Function that passes each TemplateInfo to TemplateUtils.mapTemplateInfo; any
 * input of another type fails the cast.
 */
package com.renvivel.perfectlib.ph.template;

final class TemplateUtilsMapper implements com.google.common.base.Function {
    private static final TemplateUtilsMapper INSTANCE = new TemplateUtilsMapper();

    private TemplateUtilsMapper() {
    }

    public static com.google.common.base.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object input) {
        return TemplateUtils.mapTemplateInfo((TemplateInfo) input);
    }
}
