/*
 * On back press in an editable option field, hides the soft keyboard through
 * EditableOptionAdapter.hideKeyboard, using the field captured at construction rather than the
 * callback's argument.
 */
package com.philips.lighting.hue.adapters;

import com.philips.lighting.hue.views.custom.EditText;
import com.philips.lighting.hue.views.custom.OnBackListener;

final class EditTextBackListener implements OnBackListener
{

    final EditableOptionAdapter adapter;

    final EditText editText;

    EditTextBackListener(EditableOptionAdapter adapterIn,  EditText edittext)
    {
        adapter = adapterIn;
        editText = edittext;

    }

    @Override
    public final boolean onBack( EditText edittext)
    {
        EditableOptionAdapter.hideKeyboard(adapter, editText);
        return false;
    }
}
