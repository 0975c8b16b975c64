/*
 * Public mutable holder for an alert dialog's state: its model, controller and view binding, plus
 * no-argument callbacks for the positive and negative buttons.
 */
package app.alertdialog;

import com.elvalia.aitemplatelib.databinding.AitemplatelibCustomAlertDialogBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class AlertDialogHolder {
    @NotNull
    public EditEvents model;
    public DeserializationStrategy controller;
    public AitemplatelibCustomAlertDialogBinding binding;

    public Function0<Unit> onPositiveClick;
    public Function0<Unit> onNegativeClick;
}
