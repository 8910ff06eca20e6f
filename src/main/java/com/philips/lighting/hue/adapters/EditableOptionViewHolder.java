/*
 * Holds one EditableOptionAdapter row's title and field, plus the text watcher currently attached,
 * which getView removes before binding the row to another item; the byte argument is ignored.
 */
package com.philips.lighting.hue.adapters;

import android.widget.TextView;

import com.philips.lighting.hue.views.custom.EditText;

final class EditableOptionViewHolder
{
    public EditText editText;
    public TextView title;
    public SimpleTextWatcher watcher;

    final EditableOptionAdapter adapter;

    private EditableOptionViewHolder(EditableOptionAdapter adapterIn)
    {
        adapter = adapterIn;
    }

    EditableOptionViewHolder(EditableOptionAdapter adapterIn, byte byte1)
    {
        this(adapterIn);
    }
}
