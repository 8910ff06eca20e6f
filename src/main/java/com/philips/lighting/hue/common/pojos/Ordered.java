package com.philips.lighting.hue.common.pojos;

import java.util.Comparator;

/**
 * Implementers supply the keys that COMPARATOR uses for sorting.
 */
public interface Ordered {

   /**
    * Returns a key to be used to order the objects of the implementing class.
    * 
    * @return Key of this object used for sorting.
    */
   String getOrderKey();

   /**
    * Returns a numeric id used to order objects of the implementing class.
    * 
    * @return Id to establish order of the object.
    */
   String getNumericId();

   /**
    * Comparator that is using the numeric ids of ordered items to establish some kind of order.
    */
   public static final Comparator COMPARATOR = new NumericIdComparator();

}
