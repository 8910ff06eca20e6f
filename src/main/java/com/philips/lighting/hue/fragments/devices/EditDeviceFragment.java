/*
 * Screen for editing one cached sensor. onCreate finds the sensor whose numeric unique id equals
 * identifier_device, and onCreateView lists it in an EditDeviceView and titles the action bar with
 * its name. The turn-on/off detail shows enabled OR searching, and setEnabled and onChanged keep
 * it current. Tapping the detail opens SceneSwitchFragment through EditDeviceClickListener, and
 * the save action bar's back action triggers the activity's back press.
 */
package com.philips.lighting.hue.fragments.devices;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.SaveActionBarHelper;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.views.EditDeviceView;

import java.util.Iterator;
import java.util.LinkedList;

public final class EditDeviceFragment extends HueBaseFragment
{
    private SaveActionBarHelper actionBar;
    /**
     * Hosting activity, set in onAttach; EditDeviceClickListener uses it to show the next
     * fragment.
     */
    HueContentActivity activity;
    /**
     * The matched cached sensor, or null when no id was given or nothing matched. In that case the
     * view lists nothing and the title is left unchanged.
     */
    Light device;
    /**
     * -1 until setDeviceId is called; it is passed unchanged to SceneSwitchFragment.
     */
    long deviceId;
    private EditDeviceView editView;
    boolean enabled;
    private final View.OnClickListener editClickListener;
    boolean searching;

    public EditDeviceFragment()
    {
        deviceId = -1L;
        searching = false;
        enabled = false;
        editClickListener = new EditDeviceClickListener(this);
        // backRunnable is declared below but, being final, must be assigned here in the
        // constructor.
        backRunnable = new BackPressedRunnable(this);
    }
    private final Runnable backRunnable;

    @Override
    public final void onAttach(Activity activity1)
    {
        super.onAttach(activity1);
        activity = (HueContentActivity)activity1;
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Arguments take precedence; the saved-state bundle is read only when there are no
        // arguments.
        Bundle bundle1 = getArguments();
        if (bundle1 != null)
        {
            bundle = bundle1;
        }
        if (bundle != null)
        {
            Long id = Long.valueOf(bundle.getLong("identifier_device", -1L));
            // Ids of 0 or below, including the -1 default, skip the lookup and leave device null.
            if (id.longValue() > 0L)
            {
                LightCacheManager.getInstance();
                // Each sensor's unique id is parsed with Long.valueOf, which throws
                // NumberFormatException for a non-numeric id. If none matches, the loop returns
                // with device still null.
                Iterator iterator = LightCacheManager.getCachedSensors().iterator();
                Light light;
                do
                {
                    if (!iterator.hasNext())
                    {
                        return;
                    }
                    light = (Light)iterator.next();
                } while (!Long.valueOf(light.getUniqueId()).equals(id));
                device = light;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        editView = new EditDeviceView(activity);
        editView.setTurnOnOffOnClickListener(editClickListener);
        // Both flags start false, so the detail starts off unless a setter ran earlier.
        editView.setTurnOnOffDetail(enabled || searching);
        LinkedList list = new LinkedList();
        if (device != null)
        {
            createPresenter((HueBaseFragmentActivity)activity).setTitle(device.getName());
            list.add(device);
        }
        editView.setLights(list);
        return editView;
    }

    @Override
    public final ActionBarMenu createPresenter(HueBaseFragmentActivity huebasefragmentactivity)
    {
        // Created once and reused, so the back runnable stays tied to the first activity passed
        // in.
        if (actionBar == null)
        {
            actionBar = new SaveActionBarHelper(huebasefragmentactivity, backRunnable);
        }
        return actionBar;
    }

    public final void setDeviceId(long l)
    {
        deviceId = l;
    }

    /**
     * Stores the searching flag and recomputes the detail as enabled OR searching; editView must
     * already exist. For example, searching true with enabled false still turns the detail on.
     */
    public final void onChanged(boolean flag)
    {
        searching = flag;
        EditDeviceView editdeviceview = editView;
        boolean flag1;
        if (enabled || searching)
        {
            flag1 = true;
        } else
        {
            flag1 = false;
        }
        editdeviceview.setTurnOnOffDetail(flag1);
    }

    public final void setEnabled(boolean flag)
    {
        enabled = flag;
        EditDeviceView editdeviceview = editView;
        boolean flag1;
        if (enabled || searching)
        {
            flag1 = true;
        } else
        {
            flag1 = false;
        }
        editdeviceview.setTurnOnOffDetail(flag1);
    }
}
