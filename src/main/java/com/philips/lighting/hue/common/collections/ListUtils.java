/*
 * Static helpers for raw lists: filtering with a Predicate while visiting each match with an
 * Action, deep-copying HueItem elements, and moving one element to a new index. filter delegates
 * to filterAndVisit with a NoOpAction, which fills a fresh LinkedList through filterInto; cloneAll
 * fills a fresh LinkedList through cloneInto in the same way. A null source list gives an empty
 * result rather than an exception.
 */
package com.philips.lighting.hue.common.collections;

import com.philips.lighting.hue.common.pojos.HueItem;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class ListUtils
{

    public static List filter( List list, Predicate predicate )
    {

        return filterAndVisit( list, predicate, new NoOpAction() );
    }

    public static List filterAndVisit( List list, Predicate predicate, Action action )
    {

        List filtered = new LinkedList();
        // A null list returns early inside filterInto, so the caller still gets an empty list and
        // the predicate is never called.
        filterInto( list, filtered, predicate, action );
        return filtered;
    }

    public static List cloneAll( List list )
    {

        List cloned = new LinkedList();
        cloneInto( list, cloned );

        return cloned;
    }

    private static void cloneInto( List source, List dest )
    {

        if ( dest == null || source == null )
        {
            return;
        }

        for ( Iterator i = source.iterator(); i.hasNext(); )
        {
            Object value = i.next();
            // Null elements are skipped, so the copy can be shorter than the source.
            if ( value == null )
            {
                continue;
            }

            // Every non-null element must be a HueItem, or the cast throws ClassCastException.
            HueItem cloneable = (HueItem) ( (HueItem) value ).clone();
            dest.add( cloneable );
        }
    }

    private static void filterInto( List source, List dest, Predicate predicate, Action action )
    {

        if ( dest == null || source == null )
        {
            return;
        }

        for ( Iterator i = source.iterator(); i.hasNext(); )
        {
            Object object = i.next();
            if ( predicate.test( object ) )
            {
                // The action runs before the add, in source order, and only for accepted elements.
                action.accept( object );
                dest.add( object );
            }
        }
    }

    /**
     * Returns true if the to-be-moved item is dropped in a new location.
     */
    public static boolean moveItem( List list, int from, int to )
    {

        // Moving is done by adjacent swaps, so the item ends at index to and the elements between
        // shift by one: for [a,b,c,d] with from 1 and to 3, swaps (1,2) then (2,3) give [a,c,d,b];
        // an index outside the list makes Collections.swap throw.
        if ( from == to ) return false;

        int i;
        if ( from > to )
        {
            for ( i = from; i > to; i-- )
            {
                Collections.swap( list, i, i - 1 );
            }
        }
        else
        {
            for ( i = from; i < to; i++ )
            {
                Collections.swap( list, i, i + 1 );
            }
        }
        return true;
    }

}
