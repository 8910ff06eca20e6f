package com.philips.lighting.model.rule;

import com.philips.lighting.hue.sdk.clip.serialisation.PHLightSerializer1;
import com.philips.lighting.model.LightState;

import java.util.Objects;

/**
 * One action of a rule: the resource address it is sent to, the HTTP method and the body (a JSON
 * string, or a light state for a light or group). The body reads as the JSON text that the bridge
 * gives back, a light state too.
 */
public class Action
{
    public String address;
    public String method = "PUT";
    public Object body;

    public String getAddress() { return address; }
    public String getMethod() { return method; }
    public Object getBody()
    {
        return body instanceof LightState ? new PHLightSerializer1().serialize((LightState) body).toString() : body;
    }
    public void setBody(String body) { this.body = body; }
    public void setBody(LightState body) { this.body = body; }

    public int hashCode()
    {
        return Objects.hash(address, method, body);
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        Action other = (Action) obj;
        return Objects.equals(address, other.address) && Objects.equals(method, other.method) && Objects.equals(body, other.body);
    }
}
