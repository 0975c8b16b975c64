package com.renvivel.annotation.proguard;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks what a shrinker must keep: Keep. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
