/*
 * Shows the found bridges as a list under an optional title bar. Each list tap goes to a click
 * listener that gets this view. After a pick, onBridgeSelected turns the list off, and every new
 * result from setAdapter or showAccessPoints turns it back on with a fresh adapter. The title bar
 * and its two buttons stay hidden unless setDialog(true) is called.
 */
package com.philips.lighting.hue.views.settings;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.adapters.FoundBridgeAdapter;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.connection.ConnectToAccessPointTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of found bridges; a tap connects to that bridge. Shown in a dialog it has a title bar
 * with a back and a right button.
 */
public final class FoundNewBridgeView extends LinearLayout
{
    /**
     * Package-private, as is the task, so code in this package can reach them; replaced by each
     * setAdapter call.
     */
    FoundBridgeAdapter adapter;
    ConnectToAccessPointTask connectToAccessPointTask;
    private final ListView listView;
    private final LinearLayout titleBar;
    private final Button backButton;
    private final Button rightButton;

    public FoundNewBridgeView(final Context context)
    {
        super(context);
        setOrientation(VERTICAL);

        titleBar = new LinearLayout(context);
        titleBar.setOrientation(HORIZONTAL);
        backButton = new Button(context);
        backButton.setText("<");
        titleBar.addView(backButton);
        final TextView title = new TextView(context);
        title.setText(R.string.TXT_MultipleBridges_Caption);
        // Zero width with weight 1 lets the title take the space left between the back and right
        // buttons.
        titleBar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightButton = new Button(context);
        rightButton.setText(android.R.string.cancel);
        titleBar.addView(rightButton);
        // Hidden by default; setDialog shows it.
        titleBar.setVisibility(View.GONE);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        listView = new ListView(context);
        listView.setOnItemClickListener(new BridgeClickListener(this));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Has to run after listView is built, since setAdapter uses it.
        setAdapter(new ArrayList());
        TypefaceHelper.applyBookFont(this);
    }

    /**
     * After a pick the list takes no more taps, so one bridge is connected at a time.
     */
    static void onBridgeSelected(final FoundNewBridgeView view)
    {
        view.listView.setEnabled(false);
    }

    public final void setOnConnectToAccessPointTask(final ConnectToAccessPointTask task)
    {
        connectToAccessPointTask = task;
    }

    public final void setAdapter(final List accessPoints)
    {
        // A null list is treated as empty, so the page shows no rows rather than failing.
        adapter = new FoundBridgeAdapter(getContext(), accessPoints != null ? accessPoints : new ArrayList());
        listView.setAdapter(adapter);
        // Undoes a disable from onBridgeSelected, so a new result can be tapped again.
        listView.setEnabled(true);
    }

    /** Shows a new search result. */
    public final void showAccessPoints(final List accessPoints)
    {
        setAdapter(accessPoints);
    }

    /** true: shown in a dialog, with its own title bar. */
    public final void setDialog(final boolean dialog)
    {
        titleBar.setVisibility(dialog ? View.VISIBLE : View.GONE);
    }

    public final void setOnBackClickListener(final View.OnClickListener listener)
    {
        backButton.setOnClickListener(listener);
    }

    public final void setOnRightClickListener(final View.OnClickListener listener)
    {
        rightButton.setOnClickListener(listener);
    }
}
