/*
 * On back in the name field, drops focus and the keyboard and puts the model's key back in the
 * field, discarding the unconfirmed name; it then returns true.
 */
package com.philips.lighting.hue.fragments.sensorui.view;

import com.philips.lighting.hue.views.custom.EditText;
import com.philips.lighting.hue.views.custom.OnBackListener;

final class SensorBackListener
        implements OnBackListener
{
    final EditSensorView editor;
    SensorBackListener(EditSensorView editSensorView)
    {
        editor = editSensorView;
    }

    @Override
    public final boolean onBack(EditText edittext)
    {
        editor.requestFocus();
        editor.inputMethodManager.hideSoftInputFromWindow(editor.getWindowToken(), 0);
        edittext.setText(editor.sensorModel.key);
        return true;
    }
}
