/*
 * Names every thread it creates with the current value of the public name field.
 */
package com.renvivel.common.concurrent;

public final class FixedThreadFactory extends NamedThreadFactory {

    public String name;

    @Override
    public final String getName() {
        return this.name;
    }
}
