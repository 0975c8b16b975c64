package com.renvivel.uma;

/**
 * Base of the handlers a tracker hands UMA's records to. The default one keeps the tracker's own
 * behaviour.
 */
public abstract class UmaHandler {
}
