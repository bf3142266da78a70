/*
 * Enables a layout only while the watched text contains something other than whitespace.
 */
package app.social.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;

public final class NonEmptyTextWatcher implements TextWatcher {
    public final LinearLayout layout;

    public NonEmptyTextWatcher(LinearLayout linearLayout) {
        this.layout = linearLayout;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The text is trimmed first, so "  " disables the layout and " a " enables it. The check
        // runs on every change, so clearing the field disables it again.
        this.layout.setEnabled(!charSequence.toString().trim().isEmpty());
    }
}
