/*
 * Models the outcome of fetching category data as either a success carrying a list or a failure
 * carrying an exception and an integer code. Callers can match exhaustively on the two subclasses,
 * which compare by value like data classes.
 */
package com.elvalia.aifilterslib.operations.miletia.repository.filters

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData

sealed class CategoryResult {

    class Success(val categoryData: List<V3CategoryData>) : CategoryResult() {
        override fun toString(): String =
            "Success(categoryData=${categoryData})"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false
            // List equality checks size, order and each element's equals, so the same items in a
            // different order are unequal.
            if (categoryData != other.categoryData) return false
            return true
        }

        override fun hashCode(): Int {
            return categoryData.hashCode()
        }
    }

    class Failed(val throwable: Exception, val errorCode: Int) : CategoryResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failed) return false
            // Exception does not override equals, so two failures are equal only when they hold
            // the same exception instance.
            if (throwable != other.throwable) return false
            if (errorCode != other.errorCode) return false
            return true
        }

        override fun hashCode(): Int {
            var result = throwable.hashCode()
            // Int.hashCode returns the value itself, so a throwable hash of 2 with errorCode 404
            // gives 31*2+404 = 466.
            result = 31 * result + errorCode.hashCode()
            return result
        }

        override fun toString(): String {
            return "Failed(throwable=$throwable, errorCode=$errorCode)"
        }
    }
}
