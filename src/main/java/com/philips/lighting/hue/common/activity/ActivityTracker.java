package com.philips.lighting.hue.common.activity;

import android.app.Activity;

import com.philips.lighting.hue.common.utilities.ViewUtils;

/**
 * Keeps track of the lifecycle state of an Activity and notifies its listeners of changes thereto.
 *
 */
public final class ActivityTracker {
    
    /**
     * Created on the first getInstance call, and every caller shares this one tracker and its
     * listener list.
     */
    private static ActivityTracker tracker;
    
    /**
     * Gets the single instance of this class.
     * @return The ActivityTracker instance.
     */
    public static ActivityTracker getInstance() {
        if (tracker == null) {
            tracker = new ActivityTracker();
        }
        return tracker;
    }
    
    // Private constructor.
    private ActivityTracker() {
    }

    public ListenerList listeners = new ListenerList(this);
    public boolean started = false;
    public boolean suspended = false;
    public boolean disabled = false;
    public boolean foreground = false;
    public boolean detached = false;
    public String targetActivityName = "";
    
    /**
     * Retains the specified listener, keeping a reference to it.
     * @param listener The listener.
     */
    public final void addListener(ActivityListener listener) {
        // Adding the same listener again only raises its count, and it is still notified once per
        // event.
        listeners.retain(listener);
    }

    /**
     * Marks the Activity as stopped and notifies the listeners.
     */
    public final void activityStopped() {
        ViewUtils.noOpD();
        
        // Cleared before notifying, so onStop sees started as false and a later activityStarted
        // can start tracking again.
        started = false;
        for (ActivityListener listener : (Iterable<ActivityListener>) listeners) {
            listener.onStop();
        }
    }
    
    /**
     * Starts the tracking of the specified Activity.
     * @param activity The Activity to track.
     */
    public final void activityStarted(Activity activity) {
        // Tracking starts only for the activity whose simple class name equals targetActivityName,
        // and only when not suspended and not already started. Listeners therefore get one onStart
        // per start.
        if (targetActivityName.equals(activity.getClass().getSimpleName()) && !suspended && !started) {
            started = true;
            
            ViewUtils.noOpD();
            
            for (ActivityListener listener : (Iterable<ActivityListener>) listeners) {
                listener.onStart();
            }
        }
    }
    
    /**
     * Changes the foreground status of the Activity.
     * @param isForeground Whether the activity is to be brought to the foreground.
     */
    public final void setForeground(boolean isForeground) {
    	// The flag is stored before anything else, and onResume or onPause reach listeners only
    	// while started is false.
    	foreground = isForeground;
        if (foreground) {
            ViewUtils.noOpD();
            
            if (!started) {
                for (ActivityListener listener : (Iterable<ActivityListener>) listeners) {
                    listener.onResume();
                }
            }
        } else {
            ViewUtils.noOpD();
            
            if (!started) {
                for (ActivityListener listener : (Iterable<ActivityListener>) listeners) {
                    listener.onPause();
                }
            }
        }
    }
}
