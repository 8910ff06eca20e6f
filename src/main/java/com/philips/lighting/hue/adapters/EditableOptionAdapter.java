/*
 * Shows IdentifiedItem entries as editable rows, each pairing a NetworkField label with a text
 * value held in the item's id. getView sets the label, attaches an OptionTextWatcher that writes
 * every edit back into the item, and rebuilds the field's input type, length limit and optional
 * character whitelist from the NetworkField. The helper listeners share the package-visible
 * context and hideKeyboard. Editing depends on LightCacheManager's local connection: without it
 * rows are dimmed and LocalOnlyTouchListener stops presses.
 */
package com.philips.lighting.hue.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.model.IdentifiedItem;
import com.philips.lighting.hue.scene.settings.NetworkField;
import com.philips.lighting.hue.helpers.CharacterWhitelistFilter;
import com.philips.lighting.hue.helpers.TextViewFilters;
import com.philips.lighting.hue.views.custom.EditText;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class EditableOptionAdapter extends BaseAdapter
{
    /**
     * Package-visible so the touch and keyboard listeners can reach the input method service
     * through it.
     */
    Context context;
    /**
     * One shared instance set on every row's field; it consumes presses while there is no local
     * connection.
     */
    private View.OnTouchListener rowTouchListener;
    private Resources resources;

    private LayoutInflater inflater;

    private List items;

    /**
     * Hides the keyboard for the field's window, then requests focus on the field again so it
     * stays the focused view.
     */
    static void hideKeyboard(EditableOptionAdapter adapter, EditText editText)
    {
        ((InputMethodManager)adapter.context.getSystemService("input_method")).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.requestFocus();
    }

    public EditableOptionAdapter(Context contextIn, List itemsIn)
    {
        rowTouchListener = new LocalOnlyTouchListener(this);
        context = contextIn;
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        resources = contextIn.getResources();
        items = itemsIn;
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return (long)position;
    }

    /**
     * Linear search for the first item whose NetworkField is the given one, compared by identity;
     * returns that item's current text, or the empty string when none matches.
     */
    public final String findValue(NetworkField labelResId)
    {
        String str = "";
        Iterator iterator = items.iterator();
        IdentifiedItem option;
        do
        {
            if(!iterator.hasNext())
                return str;
            option = (IdentifiedItem)iterator.next();
        } while(option.item != labelResId);
        return option.id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        EditableOptionViewHolder holder;
        if(convertView == null)
        {
            view = inflater.inflate(R.layout.editable_option, null);
            TypefaceHelper.applyBookFont(view);
            holder = new EditableOptionViewHolder(EditableOptionAdapter.this, (byte)0);
            holder.title = (TextView)view.findViewById(R.id.txt_title);
            EditText editText = (EditText)view.findViewById(R.id.txt_description);
            editText.setOnBackListener(new EditTextBackListener(EditableOptionAdapter.this, editText));
            editText.setOnVisibilityChangedListener(new EditTextVisibilityListener(EditableOptionAdapter.this, editText));
            holder.editText = editText;
            editText.setHint("none");
            view.setOnTouchListener(new EditTextTouchListener(EditableOptionAdapter.this, editText));
            view.setTag(holder);
        } else
        {
            view = convertView;
            holder = (EditableOptionViewHolder)view.getTag();
        }
        IdentifiedItem item = (IdentifiedItem)items.get(position);
        NetworkField option = item.item;
        int labelResId = option.getLabelResId();
        holder.title.setText(resources.getString(labelResId));
        // A reused row still carries the watcher for its previous item; removing it first stops
        // the setText below from overwriting that item's value.
        if(holder.watcher != null)
            holder.editText.removeTextChangedListener(holder.watcher);
        holder.watcher = new OptionTextWatcher(EditableOptionAdapter.this, item);
        holder.editText.addTextChangedListener(holder.watcher);
        // Drops the previous item's filters before setText, so an old length or character limit
        // cannot cut the new value.
        holder.editText.setFilters(new InputFilter[0]);
        // The new watcher is already attached, so setText fires it: an item whose id is "none"
        // shows an empty field and its id becomes the empty string.
        if(item.id != null && item.id.equals("none"))
            holder.editText.setText("");
        else
            holder.editText.setText(item.id);
        holder.editText.setInputType(option.getInputType());

        // The length filter is added after setText, so it limits further typing but does not
        // shorten the value just loaded.
        int i = option.getMaxLength();
        EditText edittext = holder.editText;
        InputFilter filters =  new android.text.InputFilter.LengthFilter(i);
        TextViewFilters.addFilter(edittext, filters);

        // Without a local connection both views are drawn at half opacity to show the row cannot
        // be edited.
        if(!LightCacheManager.getInstance().isLocalConnected())
        {
            ViewUtils.setViewAlpha(holder.editText, 0.5F);
            ViewUtils.setViewAlpha(holder.title, 0.5F);
        } else
        {
            ViewUtils.setViewAlpha(holder.editText, 1.0F);
            ViewUtils.setViewAlpha(holder.title, 1.0F);
        }
        holder.editText.setOnTouchListener(rowTouchListener);
        // When the field restricts its characters, a whitelist filter is added next to the length
        // filter, built from the allowed characters in sorted order.
        if(option.getAllowedChars() != null)
        {
            EditText edittext1 = holder.editText;
            char[] arr = option.getAllowedChars().toCharArray();
            Arrays.sort(arr);
            TextViewFilters.addFilter(edittext1, new CharacterWhitelistFilter(arr));
        }
        return view;
    }
}
