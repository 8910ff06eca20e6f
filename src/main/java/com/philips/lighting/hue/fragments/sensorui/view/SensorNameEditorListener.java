/*
 * Commits the name field when the keyboard's done action fires: a non-blank text becomes the model
 * key, and a blank one is replaced by the current key.
 */
package com.philips.lighting.hue.fragments.sensorui.view;

import android.view.KeyEvent;
import android.widget.TextView;

import com.philips.lighting.hue.common.utilities.ViewUtils;

final class SensorNameEditorListener
        implements TextView.OnEditorActionListener
{

    final EditSensorView editor;

    SensorNameEditorListener(EditSensorView editor)
    {
        this.editor = editor;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        // 6 is EditorInfo.IME_ACTION_DONE; other actions return false and are left to default
        // handling.
        if (i != 6)
        {
            return false;
        }
        editor.requestFocus();
        editor.inputMethodManager.hideSoftInputFromWindow(editor.getWindowToken(), 0);
        String s = String.valueOf(textview.getText());
        if (ViewUtils.isNotBlank(s))
        {
            editor.sensorModel.setKey(s);
        } else
        {
            textview.setText(editor.sensorModel.key);
        }
        editor.requestFocus();
        return true;
    }
}
