/*
 * Sends one update to several ContentPresenter instances and exposes the view of the first one.
 * The presenters are kept in constructor order, so updates reach them in that order. With no
 * presenters given, getView returns null.
 */
package com.philips.lighting.hue.customcontrols.slidingcontents.drawer;

import android.view.View;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * ContentPresenter that encapsulates multiple ContentPresenters.
 * Its view is the view of the first one.
 */
public class CompositeContent implements ContentPresenter
{
    private List contents;

    public CompositeContent(ContentPresenter... contentPresenters)
    {
        contents = new LinkedList();
        Collections.addAll(contents, contentPresenters);
    }

    @Override
    public void update(Collection items, ChangeType changeType)
    {
        ContentPresenter contentPresenter;
        // The body only fetches the next presenter, and the loop's update clause then calls update
        // on it, so an empty list calls nothing.
        for (Iterator iterator = contents.iterator(); iterator.hasNext(); contentPresenter.update(items, changeType))
        {
            contentPresenter = (ContentPresenter) iterator.next();
        }
    }

    @Override
    public final View getView()
    {
        if (contents.size() > 0)
        {
            return ((ContentPresenter) contents.get(0)).getView();
        } else
        {
            return null;
        }
    }
}
