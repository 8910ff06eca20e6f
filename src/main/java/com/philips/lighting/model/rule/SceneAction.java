package com.philips.lighting.model.rule;

import a.a.a.c;

import com.philips.lighting.model.LightState;

import java.util.Objects;

/**
 * A rule action aimed at a group: it recalls a scene (sceneId; a string given as the body is the
 * scene id) or sets the light state held as its body.
 */
public class SceneAction extends Action
{
    public String sceneId;
    public String groupId;

    public String getSceneId() { return sceneId; }
    public void setSceneId(String sceneId) { this.sceneId = sceneId; }
    /** The scene that the action recalls. */
    public void setBody(String sceneId) { this.sceneId = sceneId; }

    /** A scene's body reads as the bridge gives it back: {"scene": id}. */
    public Object getBody()
    {
        return body == null && sceneId != null ? new c().a("scene", sceneId).toString() : super.getBody();
    }
    public String getGroupId() { return groupId; }
    /** Aims the action at the group: its address becomes the group's action path. */
    public void setGroupId(String groupId) { this.groupId = groupId; this.address = "/groups/" + groupId + "/action"; }

    /** The light state this action sets, or null when its body is not a light state. */
    public LightState getState()
    {
        return body instanceof LightState ? (LightState) body : null;
    }

    public int hashCode()
    {
        return 31 * super.hashCode() + Objects.hash(sceneId, groupId);
    }

    public boolean equals(Object obj)
    {
        return super.equals(obj) && Objects.equals(sceneId, ((SceneAction) obj).sceneId)
                && Objects.equals(groupId, ((SceneAction) obj).groupId);
    }
}
