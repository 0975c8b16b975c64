package com.renvivel.common.gson;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class that Gson reads or writes by reflection, so a shrinker keeps its fields. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Gsonlizable {
}
