/*
 * Holds two public strings, both "" by default, with equals and hashCode that accept null fields.
 */
package com.philips.lighting.hue.common.pojos;

import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;

/** Simple pojo class that represents a pair of values (String, String) */
public final class StringPair {
   public String first;
   public String second;

   public StringPair() {
      this("", "");
   }

   public StringPair(String first, String second) {
      super();
      this.first = first;
      this.second = second;
   }

   /**
    * Two nulls are equal, while one null against one non-null is not.
    */
   private static boolean objectsEqual(Object objA, Object objB) {
      return objA == null && objB == null || objA != null && objB != null && objA.equals(objB);
   }
   
   @Override
   public final boolean equals(Object obj) {
      boolean equal = false;
      if (obj != null) {
         if (obj == this) {
            equal = true;
         } else if (obj instanceof StringPair) {
            StringPair other = (StringPair) obj;
            // Only another StringPair can be equal, and both fields must match by equals.
            equal = objectsEqual(first, other.first) && objectsEqual(second, other.second);
         }
      }
      
      return equal;
   }

   @Override
   public final int hashCode() {
      // Computes 31 * hash(first) + hash(second) with null as 0, so equal pairs hash equally and
      // swapped pairs usually do not.
      int result = first == null ? 0 : first.hashCode();
      return 31 * result + (second == null ? 0 : second.hashCode());
   }

   public final boolean isNotEmpty() {
      // Uses emptyConfiguration's own equals, so the result is false only when that object reports
      // itself equal to this pair.
      return !EmptyDefaults.emptyConfiguration.equals(this);
   }
}
