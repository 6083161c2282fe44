/*
 * Stand-in for the input-mask library (com.redmadrobot:input-mask-android), which Maven Central
 * does not serve here. Only what the app calls: installOn(field, format, listener) and
 * ValueListener.onTextChanged(maskFilled, extractedValue, formattedValue). Written from the app's
 * callers and the format strings they use: "[0]" a digit that must be typed, "[9]" a digit that may
 * be, "[A]"/"[a]" a letter, "[_]"/"[-]" a letter or digit (as in the library, the characters that
 * must be typed come first in their brackets, and an optional one is passed over when the typed
 * character does not fit it); text outside brackets is inserted as typed and left out of the
 * extracted value; text in braces is inserted and extracted.
 */
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

open class MaskedTextChangedListener(
    private val format: String,
    private val field: EditText,
    private val valueListener: ValueListener?,
) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private class Slot(val char: Char, val slot: Boolean, val extracted: Boolean)

    private val slots: List<Slot> = parse(format)
    private var editing = false
    private var deleting = false

    private class Result(val formatted: String, val extracted: String, val complete: Boolean)

    /** Lays [text] into the mask; [autocomplete] appends the literals that follow the last typed char. */
    private fun apply(text: String, autocomplete: Boolean): Result {
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var i = 0
        var index = 0
        while (index < slots.size) {
            val s = slots[index]
            if (!s.slot) {
                // After the typed text only the literals up to the next slot are added, and only
                // while typing (not while deleting), so a deleted literal stays deleted.
                if (i >= text.length && (!autocomplete || text.isEmpty())) break
                formatted.append(s.char)
                if (s.extracted) extracted.append(s.char)
                if (i < text.length && text[i] == s.char) i++
                index++
                continue
            }
            if (s.char in "9a-" && i < text.length && !fits(s.char, text[i])) {
                index++
                continue
            }
            while (i < text.length && !fits(s.char, text[i])) i++
            if (i >= text.length) break
            formatted.append(text[i])
            extracted.append(text[i])
            i++
            index++
        }
        val complete = slots.subList(index, slots.size).none { it.slot && it.char in "0A_" }
        return Result(formatted.toString(), extracted.toString(), complete)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        deleting = after < count
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(edit: Editable?) {
        if (editing || edit == null) return
        editing = true
        val result = apply(edit.toString(), autocomplete = !deleting)
        if (result.formatted != edit.toString()) {
            edit.replace(0, edit.length, result.formatted)
            field.setSelection(field.text.length)
        }
        editing = false
        valueListener?.onTextChanged(result.complete, result.extracted, result.formatted)
    }

    companion object {
        fun installOn(field: EditText, primaryFormat: String, valueListener: ValueListener?): MaskedTextChangedListener {
            val listener = MaskedTextChangedListener(primaryFormat, field, valueListener)
            field.addTextChangedListener(listener)
            return listener
        }

        private fun fits(slot: Char, c: Char) = when (slot) {
            '0', '9' -> c.isDigit()
            'A', 'a' -> c.isLetter()
            else -> c.isLetterOrDigit()
        }

        private fun parse(format: String): List<Slot> {
            val out = ArrayList<Slot>()
            val group = ArrayList<Slot>()
            var mode = ' '
            var escaped = false
            for (c in format) {
                when {
                    escaped -> { out.add(Slot(c, false, mode == '{')); escaped = false }
                    c == '\\' -> escaped = true
                    c == '[' || c == '{' -> mode = c
                    c == ']' && mode == '[' -> { out.addAll(group.sortedBy { it.char in "9a-" }); group.clear(); mode = ' ' }
                    c == ']' || c == '}' -> mode = ' '
                    mode == '[' -> group.add(Slot(c, true, true))
                    else -> out.add(Slot(c, false, mode == '{'))
                }
            }
            return out
        }
    }
}
