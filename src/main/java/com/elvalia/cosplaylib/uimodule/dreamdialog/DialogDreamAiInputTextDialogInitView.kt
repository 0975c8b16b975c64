package com.elvalia.cosplaylib.uimodule.dreamdialog

/**
 * The dreamDialog argument is never read and may be null.
 */
internal class DialogDreamAiInputTextDialogInitView(dreamDialog: DreamDialog?) :
    Function0<Unit> {

    // The dialog is not kept, so invoking always fails.
    override fun invoke() {
        throw NullPointerException()
    }
}
