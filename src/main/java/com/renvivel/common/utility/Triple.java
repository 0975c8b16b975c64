/*
 * Holds three values with equals, hashCode and toString based on all of them. The constructor
 * takes an Integer, a String and an AbstractCollection and casts them unchecked to the type
 * parameters, which erasure turns into no-ops.
 */
package com.renvivel.common.utility;

import java.util.AbstractCollection;
import java.util.Objects;

public final class Triple<F, S, T> {
    public final F first;
    public final S second;
    public final T third;

    public Triple(Integer first, String second, AbstractCollection third) {
        this.first = (F) first;
        this.second = (S) second;
        this.third = (T) third;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Triple{");
        // Renders as "Triple{1, a, [x]}" for 1, "a" and a collection holding x.
        sb.append(this.first);
        sb.append(", ");
        sb.append(this.second);
        sb.append(", ");
        return sb.append(this.third).append("}").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        // instanceof also rejects null. Fields are compared with Objects.equals, so null fields
        // match null fields.
        if (!(obj instanceof Triple)) {
            return false;
        }
        Triple triple = (Triple) obj;
        if (!Objects.equals(triple.first, this.first) || !Objects.equals(triple.second, this.second) || !Objects.equals(triple.third, this.third)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // XORs the three hashes, with null counting as 0, which keeps it consistent with equals.
        // E.g. Integer 97 and "a" both hash to 97 and cancel, leaving only the third's hash.
        int hash;
        F f = this.first;
        int thirdHash = 0;
        if (f == null) {
            hash = 0;
        } else {
            hash = f.hashCode();
        }
        S s = this.second;
        if (s == null) {
            hash ^= 0;
        } else {
            hash ^= s.hashCode();
        }
        T t = this.third;
        if (t != null) {
            thirdHash = t.hashCode();
        }
        return hash ^ thirdHash;
    }
}
