package com.renvivel.perfectlib.makeupcam.camera;

/**
 * A payload that checks its own settings before it is applied; validate throws when they are
 * unusable.
 */
public interface PayloadValidator {
    void validate();
}
