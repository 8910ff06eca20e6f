/*
 * Handles the back key while an EditText in the auto-switch view has focus. If the input method is
 * accepting text, it hides the soft keyboard. In every case it resets the field to the model's
 * name.
 */
package com.philips.lighting.hue.views;

import com.philips.lighting.hue.views.custom.EditText;
import com.philips.lighting.hue.views.custom.OnBackListener;

final class AutoSwitchKeyboardListener implements OnBackListener {
    final AutoSwitchView autoSwitchView;

    AutoSwitchKeyboardListener(AutoSwitchView view) {
        this.autoSwitchView = view;
    }

    @Override
    public final boolean onBack(EditText editText) {
        boolean consume = false;
        if (this.autoSwitchView.inputMethodManager.isAcceptingText()) {
            this.autoSwitchView.hideKeyboard();
            consume = true;
        }
        if (this.autoSwitchView.model != null) {
            editText.setText(this.autoSwitchView.model.name);
        }
        // Returns true only when the keyboard was hidden, so the back event is consumed only then.
        // The name reset happens either way.
        return consume;
    }
}
