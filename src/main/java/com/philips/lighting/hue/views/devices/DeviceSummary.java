/*
 * Holds one entry's type, scene id or scene name, light items and enabled flag, and builds its
 * subtitle text. The setters notify a SummaryListener, which defaults to SummaryListener.NONE and
 * falls back to it when set to null. getSubtitle switches on type: 1 describes the lights, 2
 * describes a scene and any other type gives empty text.
 */
package com.philips.lighting.hue.views.devices;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.prefs.SwitchEventMessages;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.customcontrols.sceneevent.GeoFencingModel;
import com.philips.lighting.hue.helpers.SceneEventSpans;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class DeviceSummary {
    private Context context;
    public final Resources resources;
    public com.philips.lighting.button.ButtonConfig target;
    public int type = 0;
    public long id = -1L;
    public boolean hasSceneInfo;
    public List items = Collections.emptyList();
    public boolean enabled = true;
    private String label;
    String typeName;
    private SummaryListener listener = SummaryListener.NONE;
    public boolean defaultTap;
    public String sceneName = "";
    public com.philips.lighting.hue.common.rules.SensorType scene;

    /**
     * Needs a non-null context, because its resources are read here at once.
     */
    public DeviceSummary(final Context context) {
        this.context = context;
        this.resources = context.getResources();
    }

    /**
     * Copies target, type, id, label, sceneName and scene, and copies items into a new LinkedList.
     * enabled, defaultTap, hasSceneInfo, typeName and the listener keep their defaults.
     */
    public DeviceSummary(final DeviceSummary other, final Context context) {
        this(context);
        this.target = other.target;
        this.type = other.type;
        this.id = other.id;
        this.items = new LinkedList<>(other.items);
        this.label = other.label;
        this.sceneName = other.sceneName;
        this.scene = other.scene;
    }

    public final void setType(final int type) {
        // Only a changed type is stored and reported.
        if (type != this.type) {
            this.type = type;
            this.listener.onTypeChanged(type);
        }
    }

    public final void setId(final long id) {
        // Clears hasSceneInfo and notifies on every call, even when the id is unchanged.
        this.id = id;
        this.hasSceneInfo = false;
        this.listener.onIdChanged();
    }

    public final void setItems(final List items) {
        // Keeps the given list itself and always notifies.
        this.items = items;
        this.listener.onItemsChanged();
    }

    public final void setListener(final SummaryListener listener) {
        if (listener != this.listener) {
            if (listener != null) {
                this.listener = listener;
            } else {
                this.listener = SummaryListener.NONE;
            }
        }
    }

    public final Spannable getSubtitle() {
        Spannable ret;
        switch (this.type) {
        case 1:
            ret = new SpannableString(SceneThumbnails.describeLights(this.items, this.context));
            break;

        case 2:
            if (this.defaultTap) {
                ret = new SpannableString(this.resources.getString(R.string.TXT_Settings_MyDevices_ProgramTap_Default));
                break;
            }

            // An id of -1 means no scene id is set, so the subtitle comes from sceneName. Each
            // such call logs an analytics event and recomputes hasSceneInfo.
            if (this.id == -1L) {
                AppAnalytics.getInstance().logSingleParamEvent(SwitchEventMessages.formatSwitchMessage(3, this.scene), "type", AppAnalytics.getSensorModelName(this.typeName));
                final GeoFencingModel tapScene = SceneThumbnails.toSceneEventItem(null, this.sceneName, this.context.getResources());
                this.hasSceneInfo = tapScene != null && tapScene.isActive();

                // TXT_None appears only when sceneName is null; a name with no matching scene
                // event gives TXT_Unknown.
                if (tapScene == null) {
                    if (this.sceneName == null) {
                        ret = new SpannableString(this.resources.getString(R.string.TXT_None));
                    } else {
                        ret = new SpannableString(this.resources.getString(R.string.TXT_Unknown));
                    }
                } else {
                    ret = SceneEventSpans.buildNameWithAsterisk(tapScene, this.context.getResources());
                }
            } else {
                // With an id set, the text is the description of the scene stored under that id.
                final HueItem scene = DatabaseManager.getInstance().getScene(this.id);
                ret = new SpannableString(scene.description);
            }
            break;

        default:
            ret = new SpannableString("");
        }
        return ret;
    }

    public final void setEnabled(final boolean enabled) {
        // Only a changed value is stored and reported.
        if (enabled != this.enabled) {
            this.enabled = enabled;
            this.listener.onEnabledChanged(enabled);
        }
    }
}
