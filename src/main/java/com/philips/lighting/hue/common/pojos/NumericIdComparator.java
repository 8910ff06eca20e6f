/*
 * Orders Ordered items ascending by their numeric ids parsed as integers; ids that fail to parse
 * compare as equal after a log call.
 */
package com.philips.lighting.hue.common.pojos;

import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.Comparator;

/**
 * Comparator that uses the numeric ids of items to establish an ascending order of these items.
 */
final class NumericIdComparator implements Comparator<Ordered> {

   @Override
   public final int compare(Ordered ordered1, Ordered ordered2) {
      return compareIds(ordered1, ordered2);
   }

   private static int compareIds(Ordered ordered1, Ordered ordered2) {
      int ints;
      try {
         // Numeric, not textual, order: for "9" and "10" the result is negative, whereas comparing
         // the strings would put "10" first.
         int id1 = Integer.valueOf(ordered1.getNumericId());
         int id2 = Integer.valueOf(ordered2.getNumericId());
         ints = Integer.valueOf(id1).compareTo(id2);
      } catch (NumberFormatException e) {
         Ordered.class.getSimpleName();
         e.getMessage();
         ViewUtils.log();
         ints = 0;
      }
      return ints;
   }
}
