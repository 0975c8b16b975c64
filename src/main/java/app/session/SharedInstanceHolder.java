/*
 * Holds one mutable static reference to its own type, which stays null until assigned.
 */
package app.session;

public final class SharedInstanceHolder {
    public static SharedInstanceHolder instance;
}
