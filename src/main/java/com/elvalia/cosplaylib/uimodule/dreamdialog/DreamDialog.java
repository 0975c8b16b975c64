/*
 * A final class with no members beyond Java's implicit default constructor.
 */
package com.elvalia.cosplaylib.uimodule.dreamdialog;

public final class DreamDialog {
}
