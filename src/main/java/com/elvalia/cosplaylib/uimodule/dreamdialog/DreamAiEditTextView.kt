/*
 * A text input with a character counter that rewrites whitespace as the user types and reports the
 * normalized text to one optional callback. The watcher added in initEditText does the rewriting,
 * updates the counter and calls the callback set through setTextWatcher. immediateText reads and
 * writes the same field, so writes also pass through the watcher. Text selection and its action
 * menu are turned off.
 */
package com.elvalia.cosplaylib.uimodule.dreamdialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.cosplaylib.databinding.LayoutDreamAiEdittextBinding

internal class DreamAiEditTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutDreamAiEdittextBinding.inflate(LayoutInflater.from(context), this)
    private var onTextChanged: ((String) -> Unit)? = null

    /**
     * Property initializers and init blocks run in declaration order, so binding exists before the
     * watcher is attached.
     */
    init {
        initEditText()
    }

    var immediateText: String
        get() {
            return binding.editTextDreamAi.text.toString()
        }
        set(value) {
            binding.editTextDreamAi.setText(value)
            binding.editTextDreamAi.setSelection(value.length)
        }

    fun setOnBackPressListener(onBackPressListener: CustomEditTextWithBackPressEvent.OnBackPressListener?) {
        binding.editTextDreamAi.setOnBackPressListener(onBackPressListener)
    }

    fun setTextWatcher(onTextChanged: (String) -> Unit) {
        // Only one callback is held, and a later call replaces it. Until one is set, text changes
        // only update the counter.
        this.onTextChanged = onTextChanged
    }

    private fun initEditText() {
        binding.editTextDreamAi.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Whitespace is normalized here. Runs of newlines become one, spaces next to
                // newlines are dropped, other runs become one space, and the start is trimmed. "
                // a   b \n\n c " becomes "a b\nc ".
                val newText = s.toString()
                    .replace("\n{2,}".toRegex(), "\n")
                    .replace("(\n\\s+)+".toRegex(), "\n")
                    .replace("(\\s+\n)+".toRegex(), "\n")
                    .replace("\\s{2,}".toRegex(), " ")
                    // Cancel spaces at start
                    .trimStart()

                // setText re-enters this method with the normalized text, which already matches,
                // so the rewrite stops after one pass. The nested pass also updates the counter
                // and calls the callback, then this pass repeats both with the same text.
                if (s.toString() != newText) {
                    binding.editTextDreamAi.setText(newText)
                    binding.editTextDreamAi.setSelection(newText.length)
                }

                binding.counter.text = newText.length.toString()
                onTextChanged?.invoke(newText)
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        val actionModeCallback = ActionModeCallback()
        binding.editTextDreamAi.customSelectionActionModeCallback = actionModeCallback
        binding.editTextDreamAi.customInsertionActionModeCallback = actionModeCallback
        // Together with the callbacks above, these block long-press selection and the copy and
        // paste toolbar.
        binding.editTextDreamAi.isLongClickable = false
        binding.editTextDreamAi.setTextIsSelectable(false)
    }

    internal class ActionModeCallback : android.view.ActionMode.Callback {
        override fun onCreateActionMode(mode: android.view.ActionMode?, menu: Menu?): Boolean {
            // Returning false cancels the action mode, so no text-action menu is shown.
            return false
        }

        override fun onPrepareActionMode(mode: android.view.ActionMode?, menu: Menu?): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: android.view.ActionMode?, item: MenuItem?): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: android.view.ActionMode?) {
        }
    }
}
