/*
 * Wraps the text input and adds a done image plus an image shown only for non-pro users. Text,
 * watcher and back-press calls go straight to the inner input view.
 */
package com.elvalia.cosplaylib.uimodule.dreamdialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.cosplaylib.databinding.LayoutDreamAiEdittextFrameBinding

internal class DreamAiEditTextViewFrame @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        LayoutDreamAiEdittextFrameBinding.inflate(LayoutInflater.from(context), this)

    fun setImagePro(isPro: Boolean) {
        if (isPro == false) {
            binding.imageUp.visibility = View.VISIBLE
        } else {
            // GONE also removes the image's space from the layout.
            binding.imageUp.visibility = View.GONE
        }
    }

    var immediateText: String
        get() {
            // Reads the inner view's text, which its watcher has already normalized.
            return binding.textGroup.immediateText
        }
        set(value) {
            binding.textGroup.immediateText = value
        }

    fun setDoneListener(onClick: () -> Unit) {
        // Each call replaces the earlier listener, and the click reaches onClick only while the
        // text is non-empty.
        binding.image.setOnClickListener(DoneClickListener(this, onClick))
    }

    fun setOnBackPressListener(onBackPressListener: CustomEditTextWithBackPressEvent.OnBackPressListener?) {
        binding.textGroup.setOnBackPressListener(onBackPressListener)
    }

    fun setTextWatcher(onTextChanged: (String) -> Unit) {
        binding.textGroup.setTextWatcher(onTextChanged)
    }
}
