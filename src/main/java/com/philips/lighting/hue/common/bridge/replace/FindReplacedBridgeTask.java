package com.philips.lighting.hue.common.bridge.replace;

import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.pojos.AccessPointBinding;
import com.philips.lighting.hue.common.tasks.BackgroundTask;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge task for finding the access point bridge which the currently connected bridge replaced.
 */
public final class FindReplacedBridgeTask extends BackgroundTask
{

    /** The parent replaced bridge search. */
    final ReplacedBridgeSearch owner;

    /** The access points. */
    private final List         accessPoints;

    /**
     * Instantiates a new find replaced bridge task.
     * 
     * @param owner
     *            the parent replaced bridge search
     * @param accessPoints
     *            the access points
     */
    public FindReplacedBridgeTask(ReplacedBridgeSearch owner, List accessPoints)
    {
        this.owner = owner;
        this.accessPoints = accessPoints;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        AccessPointBinding result = null;
        // Access points are queried in list order with one HTTP request each. The loop stops at
        // the first match, and an empty list yields null.
        for (AccessPoint accessPoint : (List<AccessPoint>) accessPoints)
        {
            String bridgeId = fetchReplacedBridgeId(accessPoint);
            // owner.bridgeId is the receiver of equals, so a null fetched id from a failed request
            // or missing field simply does not match.
            if (owner.bridgeId.equals(bridgeId))
            {
                result = new AccessPointBinding(accessPoint, bridgeId);
                break;
            }
        }
        return result;
    }

    @Override
    public final void onPostExecute(Object result)
    {
        AccessPointBinding replacedBridgeBinding = (AccessPointBinding) result;
        owner.listener.transform(replacedBridgeBinding);
    }

    /**
     * Fetch replaced bridge id.
     * 
     * @param accessPoint
     *            The access point
     * @return The bridge id
     */
    private static String fetchReplacedBridgeId(AccessPoint accessPoint)
    {
        String result = null;
        JsonHttpClient httpClient = new JsonHttpClient(ReplacedBridgeSearch.TAG);
        // The access point's SSID is used as the host of the config URL.
        JSONObject response = httpClient.fetchJson("http://" + accessPoint.getSsid() + "/api/config");
        if (response != null)
        {
            try
            {
                // getString throws when the field is absent, which leaves the result null.
                result = response.getString("replacesbridgeid");
            }
            catch (JSONException e)
            {
                // No-op
                e.getMessage();
                ViewUtils.noOpC();
            }
        }
        return result;
    }

}
