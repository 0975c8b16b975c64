// Stand-in for androidx.room.EmptyResultSetException from androidx.room:room-rxjava2, which the
// build can't resolve: the error a Room query that must return a row throws when it returns none.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
