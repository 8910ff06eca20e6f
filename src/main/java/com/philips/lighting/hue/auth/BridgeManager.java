/*
 * Keeps one shared manager that holds the portal token, host address, device name and a list of
 * tracked bridges, and reports results to listeners through Notifier. removeGroup sends a gettoken
 * request URL to the listeners, and updateResource decodes a login response into the token and
 * then fires a connected or error notification. reset, setSession and addResource throw
 * HueSdkException until a token is stored. Heartbeat timers live in the shared HeartbeatRegistry
 * and are keyed by gateway; addResource starts them, removeResource stops them, and connect stops
 * the tracked ones before it drops the list and the token.
 */
package com.philips.lighting.hue.auth;

import com.philips.lighting.hue.bridge.api.BridgeClient;
import com.philips.lighting.hue.bridge.api.NameValuePair;
import com.philips.lighting.hue.notify.AuthNotification;
import com.philips.lighting.hue.notify.NotificationExecutor;
import com.philips.lighting.hue.notify.Notifier;
import com.philips.lighting.hue.notify.TokenNotification;
import com.philips.lighting.hue.portal.cache.HeartbeatRegistry;
import com.philips.lighting.hue.portal.cache.HeartbeatTask;
import com.philips.lighting.hue.portal.cache.HeartbeatTimer;
import com.philips.lighting.hue.bridge.api.impl.BridgeListFetcher;
import com.philips.lighting.hue.bridge.api.impl.PortalManager;
import com.philips.lighting.hue.bridge.api.impl.PortalRequest;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.exception.ConnectionException;
import com.philips.lighting.hue.sdk.exception.HueSdkException;
import com.philips.lighting.hue.sdk.util.log.Logger;
import com.philips.lighting.model.LightApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class BridgeManager extends BridgeClient {
	private final String apiVersion = "1.8";
	public String baseUrl;
	private String appId;
	public String hostAddress;
	private String username;
	public String token;
	public String deviceName;
	private Locale locale; 
	public int connectTimeout = 20*1000;
	public int readTimeout = 20*1000;
	/**
	 * Only the first getInstance call builds it; onStop sets it back to null. removeGroup and
	 * updateResource read this field rather than this object, so after onStop they send nothing.
	 */
	public static BridgeManager instance; //singleton
	public PortalManager tokenClient;
	/**
	 * Its timers map, keyed by PortalGateway, is the only record of running heartbeats, and
	 * addResource, hasResource and removeResource all read it.
	 */
	private HeartbeatRegistry notifier;    
	/**
	 * Raw list: connect casts each element to LightApi, and removeResource then casts it to
	 * PortalGateway, so every element must be both.
	 */
	public ArrayList bridges; 

	private BridgeManager (String applicationName, String bridgeIp) {
		this.appId = "YOUR_APP_ID";
		this.baseUrl = "https://portal.example";
		this.appId = applicationName;
		this.hostAddress = bridgeIp;
		this.notifier = HeartbeatRegistry.getInstance();
		this.bridges = new ArrayList();
	}

	/**
	 * The arguments matter only on the first call: getInstance("A", ip1) followed by
	 * getInstance("B", ip2) returns the manager whose appId is "A" and whose hostAddress is ip1.
	 */
	public static synchronized BridgeManager getInstance(String applicationName, String bridgeIp) {
		if (instance == null) {
			instance = new BridgeManager (applicationName, bridgeIp);
		}
		return instance;
	}

    @Override
    public final void setLocale(String url,Locale locale) {
        // baseUrl is the prefix removeGroup puts in front of "/api/gettoken".
        this.baseUrl = url;
         this.locale = locale;
    }
    public final void setToken(String token) {
    	this.token = token;
    }

    // Builds the gettoken request URL and passes it to the registered listeners
    @Override
	public final void removeGroup(String deviceId) { 
		// Each call replaces the shared client, and its token is read both for the URL and for
		// hostAddress at the end.
		tokenClient = new PortalManager();
		PortalManager client = this.tokenClient;
		String appId = this.appId;
		BridgeManager manager = instance;
		if (manager != null) {
			String name;
			if (manager.deviceName != null) {
				name = manager.deviceName;
			} else {
				// This fallback is used until selectGroup stores a name, so only a null device
				// token can stop the request at the next check.
				name = "MyApplication";
			}
			String deviceToken = client.getToken();
			if (deviceToken != null && name != null) {
				String url = manager.baseUrl;
				if (url != null) {
					StringBuffer buffer = new StringBuffer();
					buffer.append(url);
					Notifier callbacks = Notifier.instance;
					// This gives baseUrl + "/api/gettoken?deviceid=" + the encoded device token +
					// "&appid=" + the encoded appId + "&devicename=" + the encoded name, with the
					// three values passed through PortalManager.urlEncode.
					buffer.append("/api/gettoken?deviceid=").append(PortalManager.urlEncode(deviceToken)).append("&appid=").append(PortalManager.urlEncode(appId))
							.append("&devicename=").append(PortalManager.urlEncode(name));
					// The bridge id is appended as it stands, without urlEncode; null or "" adds
					// nothing.
					if (deviceId != null && !deviceId.equals("")) {
						buffer.append("&bridgeid=").append(deviceId);
					}
					Logger.debug(client.logTag, buffer.toString());
					// Without a Notifier instance the URL is only logged.
					if (callbacks != null) {
						String request = buffer.toString();
						new NotificationExecutor(new TokenNotification(callbacks, request)).execute(null);
					}
				}
			}
		}
		// This runs even when no request was sent. updateResource copies hostAddress into its new
		// client's generatedToken, so calling removeGroup first seeds that value.
		this.hostAddress  = tokenClient.getToken();
	}
	
	@Override
	public final void connect() {
		// Heartbeats are stopped before the list is cleared, because canModify refuses to drop a
		// bridge whose timer is still registered.
		for (Iterator iter = bridges.iterator(); iter.hasNext();) {
			LightApi element = (LightApi) iter.next(); 
			if (hasResource(element)) {
				removeResource(element);
			}
		}
		bridges.clear();	
		// With the token cleared, isConnected returns false and the token-guarded methods throw
		// until updateResource stores a new one.
		this.token = null;
	}
	
	@Override 
	public final void updateResource(String username, PortalRequest lr) { 
		// Both arguments are checked before any field changes.
		if (username == null || lr == null) throw new NullPointerException("Input parameter can't be null");
		else {
			this.username = username;
			this.tokenClient = new PortalManager();
			this.tokenClient.generatedToken = hostAddress;   
		}
		PortalManager client = this.tokenClient;
		Logger.info(client.logTag, "processLoginResponse");
		if (username != null) {
			// A null result counts as a failed login and is reported to the listeners as error 85.
			String newToken = lr.decodeToken(client.getToken(), username);
			Notifier callbacks = Notifier.instance;
			if (newToken != null) {
				BridgeManager manager = instance;
				if (manager != null) {
					// The token is written to the singleton, which is this object unless onStop
					// has cleared it.
					manager.token = newToken;
					if (callbacks != null) {
						new NotificationExecutor(new AuthNotification(callbacks)).execute(null);
					}
				}
			} else if (callbacks != null) {
				callbacks.notifyError(85, "Authentication failed");
			}
		}
	}
	
	 @Override 
	public final  boolean isConnected() {
			 // The token is set by updateResource and cleared by connect.
			 return this.token != null;
	}

	public final void  addBridge(LightApi bridge) {
		if (bridges != null && bridge != null) {
			// A null bridge is ignored, and duplicates are kept.
			bridges.add(bridge);
		}
	}

	public final boolean removeBridge(LightApi bridge) {
		// ArrayList.remove drops only the first equal element and returns false when none is
		// present.
		return bridges != null ? bridges.remove(bridge) : false;
	}

	@Override
	public final void reset() {
		   if(token == null)
			   throw new HueSdkException("Token Not Found");
			else {
				tokenClient = new PortalManager();
				PortalManager client = this.tokenClient;
				String currentToken = this.token;
				Notifier callbacks = Notifier.instance;
				if (currentToken == null) {
					if (callbacks != null) {
						callbacks.notifyError(85, "Authentication failed");
					}
				} else {
					// The fetch gets the fresh client, the current token and the callbacks, which
					// may be null.
					new BridgeListFetcher(client, currentToken, callbacks).start();
				}
	    	  }
	}

	@Override 
	public final void setSession(NameValuePair deviceName1) {
	   // The token is checked first, so a null argument with no token raises HueSdkException
	   // rather than NullPointerException.
	   if(token == null)
		   throw new HueSdkException("Token Not Found");
		else if (deviceName1 == null)
			throw new NullPointerException("Input parameter can't be null");
		else {
			tokenClient = new PortalManager();
			tokenClient.authenticate(deviceName1,token);
		}
	}
	
	// Starts the heartbeat for the given bridge
	@Override
	public final void addResource(LightApi resource) {
		if (this.token == null) {
			throw new HueSdkException("Token Not Found");
		}
		else if (resource == null)  throw new NullPointerException("Input parameter can't be null");
		else {
			long checkTime = 30000;
	    	// The interval is clamped to 30000–300000 ms, with 30000 as the fallback. The fixed
	    	// 30000 passes as it is, while a value such as 500000 would fall back to 30000.
	    	long heartbeatInterval = (checkTime >= 30000L && checkTime <= 300000L)?checkTime:30000;
			HeartbeatRegistry registry = this.notifier;
			PortalGateway gateway = (PortalGateway) resource;
			String currentToken = this.token;
			if (heartbeatInterval > 0L) {
				// Any existing timer for the gateway is stopped first, so each gateway has at most
				// one timer and adding it again restarts its heartbeat.
				if (registry.timers.containsKey(gateway)) {
					registry.stopHeartbeat(gateway);
				}
				HeartbeatTask task = new HeartbeatTask(gateway, currentToken);
				HeartbeatTimer timer = new HeartbeatTimer();
				timer.setTask(task);
				// The task is scheduled with a delay of 0 and a period of heartbeatInterval, so
				// the first beat is requested at once.
				timer.schedule(task, 0L, heartbeatInterval);
				registry.timers.put(gateway, timer);
			}
	    }
	}
	
	@Override
	public final void removeResource(LightApi resource) {
		// A LightApi that is not a PortalGateway fails the cast with ClassCastException.
		if(resource != null)
			notifier.stopHeartbeat((PortalGateway) resource);
		else 
			throw new NullPointerException("Input parameter can't be null");
	}

	// Checks whether a heartbeat is running for the given bridge
	@Override 
	public final boolean hasResource(LightApi resource) {
		if(resource != null) {
			HeartbeatRegistry registry = this.notifier;
			PortalGateway gateway = (PortalGateway) resource;
			return registry.timers.containsKey(gateway);
		}
		else 
			throw new NullPointerException("Input parameter can't be null");
	}

	@Override
	public final void onStop() {
	  					// References already held to the old objects keep working. Code that reads
	  					// the static fields sees null, and the next getInstance or getInstance2
	  					// call builds new objects.
	  					Notifier.instance = null;
	    				instance = null;	
	}

	@Override
	public final boolean canModify(LightApi resource) {
					// A bridge with a registered heartbeat causes a ConnectionException. Otherwise
					// the result is whether it was found in and removed from the list.
					if(hasResource(resource))
						     throw new ConnectionException("Heartbeat is not stopped before disconnecting a bridge");
					else
							return removeBridge(resource);
	}	

	@Override
	public final String getBridgeId() { 
		 // Returns the portal token, or null before login or after connect.
		 return token;
	}
	
    @Override
    public final void selectGroup(String groupKey) {
		// Keys of 1 to 40 characters are accepted: "" or a 41-character key throws, and "kitchen"
		// is stored as deviceName.
		if (groupKey == null || groupKey.equals("") || groupKey.length() > 40) {
            throw new IllegalArgumentException("Device Name must contain at least 1 character, maximum 19, cannot contain #");
        } else {
        	deviceName = groupKey;
        }
    }

	@Override
	public final String getBridgeIp() {
		return hostAddress;
	}
	    
	@Override
	public final String getUsername() {
		return this.username;
	}

}
