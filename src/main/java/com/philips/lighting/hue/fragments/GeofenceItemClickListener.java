/*
 * Handles a click on a geofencing list item by opening the arriving or leaving geofence editor. It
 * reads the clicked row's label and treats the item as "arriving" when the label contains the
 * localized arriving text. It logs the matching analytics event. On tablet layouts it shows the
 * editor inside a sized ReviewDialogFragment, and on other layouts it replaces the current
 * fragment with a GeofenceFragment.
 */
package com.philips.lighting.hue.fragments;

import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.sceneevent.GeoFencingFragment;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;
import com.philips.lighting.hue.fragments.sceneschedule.SceneEventMode;
import com.philips.lighting.hue.fragments.sceneschedule.SceneEventSwitchFragment;
import com.philips.lighting.hue.fragments.geofence.GeofenceFragment;
import com.philips.lighting.hue.imaging.DisplayUtils;
import com.philips.lighting.hue.navigation.ChildFragmentManagerProvider;
import com.philips.lighting.hue.navigation.SceneEventAdapter;
import com.philips.lighting.hue.navigation.TitleBarCallback2;

final class GeofenceItemClickListener
        implements View.OnClickListener
{
    final GeofencingFragment fragment;

    GeofenceItemClickListener(final GeofencingFragment aOuter)
    {
        fragment = aOuter;
    }

    @Override
    public final void onClick(final View aView)
    {
        final TextView title = (TextView) aView.findViewById(R.id.text);

        String text = "";

        // A row without a text view or without text is ignored without logging anything.
        if( null != title && null != title.getText() )
        {
            text = title.getText().toString();
        }
        else
        {
            return;
        }

        // Matching is done on the displayed, localized label, so any row whose text contains the
        // arriving string counts as arriving and all other rows count as leaving.
        final boolean arriving =
                text.contains(GeofencingFragment.getAppResources().getString(R.string.TXT_Geo_Arriving));

        if( arriving )
        {
            AppAnalytics.getInstance().logEvent("Geo_ArrivingScreenSelected", null);
        }
        else
        {
            AppAnalytics.getInstance().logEvent("Geo_LeavingScreenSelected", null);
        }

        if( GeofencingFragment.isTabletLayout() )
        {
            // The dialog is sized to the content area reported by DisplayUtils.
            final Point dimensions = DisplayUtils.getContentSize();
            final ReviewDialogFragment dialog =
                    ReviewDialogFragment.newSizedInstance(dimensions.x, dimensions.y);

            // The title bar and child fragment manager are both bound to the dialog, so the editor
            // draws inside it rather than in the activity.
            final GeoFencingFragment geo =
                    new GeoFencingFragment(
                            arriving,
                            HueContentActivity.getInstance(),
                            new TitleBarCallback2(dialog),
                            new ChildFragmentManagerProvider(dialog));

            final SceneEventSwitchFragment presenter = new SceneEventSwitchFragment(geo);
            // The switch presenter starts in MAIN mode before it is attached to the dialog.
            presenter.switchMode(SceneEventMode.MAIN);
            dialog.setPresenter(presenter);
            dialog.setLifecycle(new SceneEventAdapter(geo));
            dialog.show(HueContentActivity.getInstance().getSupportFragmentManager(),
                    ViewUtils.getClassName(ReviewDialogFragment.class));
        }
        else
        {
            final GeofenceFragment fragment = GeofenceFragment.newInstance(arriving);
            // Named this.fragment because the local variable shadows the field.
            this.fragment.hostActivity.replaceFragment(fragment, true);
        }
    }
}
