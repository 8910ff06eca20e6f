/*
 * Editable state of a scene in the editor. Each setter stores its value and calls markChanged,
 * which sets dirty only while editing is true; some setters also notify the mode listener.
 * wasActive keeps the active value last changed outside editing and, together with sceneId,
 * fromOverview and active, decides through isOverriding whether getEffectiveValue returns
 * brightness or colorTemp. isActiveNow combines lightState, the scene looked up through
 * DatabaseManager and the lights list.
 */
package com.philips.lighting.hue.scenes;

import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.SceneInfo;
import com.philips.lighting.hue.common.schedule.EventType;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.customcontrols.sceneevent.GeoFencingModel;
import com.philips.lighting.hue.fragments.events.RefreshListener;
import com.philips.lighting.hue.prefs.UiDefaults;

import java.util.LinkedList;
import java.util.List;

public final class SceneEditorState
{
    /**
     * -1 means no scene; isActiveNow and isOverriding both test for it.
     */
    public long sceneId = -1L;

    private List lights;

    public GeoFencingModel eventType = GeoFencingModel.EMPTY;

    public EventType stateListener;

    public int brightness = 0;

    public int colorTemp = 0;

    public List lightIds = new LinkedList();

    public boolean enabled = false;

    public boolean active = true;

    public SceneInfo lightState;

    public boolean editing;

    public boolean dirty;

    /**
     * Initialised from active, which is declared earlier and so is already true here.
     */
    private boolean wasActive = active;

    private final boolean fromOverview;

    public String name = "";

    /**
     * Both hours and minutes start at UiDefaults.unsetIndex, and getTotalMinutes does not check
     * for that value.
     */
    public int minutes = UiDefaults.unsetIndex;

    public int hours = UiDefaults.unsetIndex;

    public RefreshListener mode = RefreshListener.EMPTY;

    public SceneEditorState(boolean fromOverview)
    {
        super();
        this.fromOverview = fromOverview;
    }

    public final int getEffectiveValue()
    {
        return isOverriding() ? brightness : colorTemp;
    }

    public final void setBrightness(int brightness)
    {
        this.brightness = brightness;
        markChanged();
    }

    public final void setLightIds(List lightIds)
    {
        this.lightIds = lightIds;
        markChanged();
    }

    public final void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        markChanged();
    }

    /**
     * An equal name is ignored, so setting the same text again does not mark the state dirty.
     */
    public final void setName(String name)
    {
        if (!this.name.equals(name))
        {
            this.name = name;
            markChanged();
        }
    }

    /**
     * A change made outside editing also updates wasActive; a change made while editing leaves it
     * alone, so isOverriding still sees the value from before the edit. mode.refresh runs on every
     * call, even when the value is unchanged.
     */
    public final void setActive(boolean active)
    {
        if (active != this.active)
        {
            markChanged();
            if (!editing)
            {
                wasActive = active;
            }
        }
        this.active = active;
        mode.refresh();
    }

    public final void setSceneId(long sceneId)
    {
        this.sceneId = sceneId;
        mode.refresh();
        markChanged();
    }

    public final void setLights(List lights)
    {
        this.lights = lights;
        mode.refresh();
        markChanged();
    }

    public final List getLights()
    {
        if (lights == null)
        {
            lights = new LinkedList();
        }

        return lights;
    }

    public final void setEventType(GeoFencingModel eventType)
    {
        this.eventType = eventType;
        markChanged();
    }

    public final void setMinutes(int minutes)
    {
        this.minutes = minutes;
        markChanged();
    }

    public final void setHours(int hours)
    {
        this.hours = hours;
        markChanged();
    }

    public final int getTotalMinutes()
    {
        // For example, 1 hour and 30 minutes gives 90.
        return hours * 60 + minutes;
    }

    public final boolean isActiveNow()
    {
        boolean running = true;

        // Running stays true unless there is no id or the stored scene is missing or empty. In
        // that case it needs a lightState whose name contains "on", and with an id set,
        // hasValidScene must also pass on a second lookup.
        if (sceneId == -1L || !hasValidScene())
        {
            if (lightState != null)
            {
                running = lightState.name != null && lightState.name.contains("on");
                running = running
                        && (sceneId != -1L && hasValidScene() || sceneId == -1L);
            }
            else
            {
                running = false;
            }
        }

        // For example, an active state that is not running gives false, and an inactive state
        // gives true only if lights has been set or fetched and is non-empty.
        return running && active || !active && lights != null && !lights.isEmpty();
    }

    public final boolean hasValidScene()
    {
        LightCollection lightCollection = DatabaseManager.getInstance().getScene(sceneId);

        // A missing scene, or one that SceneThumbnails judges empty, counts as invalid.
        return lightCollection != null && !SceneThumbnails.isSceneEmpty(lightCollection);
    }

    public final void markChanged()
    {
        if (editing)
        {
            dirty = true;
        }
    }

    /**
     * Brightness is used if the state is inactive now, was inactive before editing, has a scene
     * id, or was opened from the overview; only an active, non-overview state with no id and no
     * earlier deactivation uses colorTemp.
     */
    public final boolean isOverriding()
    {
        return !active || !wasActive || sceneId != -1L || fromOverview;
    }

}
