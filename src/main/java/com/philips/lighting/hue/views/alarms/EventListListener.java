/*
 * Lets the list owner react when the list runs out of event rows and when a delete is undone.
 */
package com.philips.lighting.hue.views.alarms;

public interface EventListListener
{
    void onListEmpty();

    void onUndoRequested();
}
