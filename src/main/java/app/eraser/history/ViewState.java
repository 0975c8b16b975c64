/*
 * Four subclasses with no fields, so callers tell idle, loading, success and failure apart only by
 * type.
 */
package app.eraser.history;

public abstract class ViewState {

    public final static class Idle extends ViewState {
    }

    public final static class Loading extends ViewState {
    }

    public final static class Success extends ViewState {
    }

    public final static class Failure extends ViewState {
    }
}
