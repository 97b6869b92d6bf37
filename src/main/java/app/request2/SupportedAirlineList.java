/*
 * Holds the eight airline codes from BookingConstants, added in the constructor. Its Object-typed
 * lookups accept only String arguments.
 */
package app.request2;

import app.booking.BookingConstants;

import java.util.ArrayList;

public final class SupportedAirlineList extends ArrayList<String> {
   public boolean containsEntry(String element) {
      return super.contains(element);
   }

   public int indexOfEntry(String element) {
      return super.indexOf(element);
   }

   public int getCount() {
      return super.size();
   }

   /**
    * A non-String argument returns false here, or -1 in indexOf and lastIndexOf, without
    * searching. A String argument goes to the matching Entry method, which calls the ArrayList
    * version.
    */
   public final boolean contains(Object element) {
      return !(element instanceof String) ? false : this.containsEntry((String)element);
   }

   public boolean removeEntry(String element) {
      return super.remove(element);
   }

   public final int indexOf(Object element) {
      return !(element instanceof String) ? -1 : this.indexOfEntry((String)element);
   }

   public final int lastIndexOf(Object element) {
      return !(element instanceof String) ? -1 : this.lastIndexOfEntry((String)element);
   }

   public final boolean remove(Object element) {
      return !(element instanceof String) ? false : this.removeEntry((String)element);
   }

   /**
    * Does not recurse, because getCount calls super.size.
    */
   public final int size() {
      return this.getCount();
   }

   /**
    * Adds the codes in this order, so indexOf gives 0 for the first airline and 7 for the eighth.
    * If two constants are equal, both entries stay, and indexOf returns the lower position.
    */
   SupportedAirlineList() {
      this.add(BookingConstants.getFirstAirline());
      this.add(BookingConstants.getSecondAirline());
      this.add(BookingConstants.getThirdAirline());
      this.add(BookingConstants.getFourthAirline());
      this.add(BookingConstants.getFifthAirline());
      this.add(BookingConstants.getSixthAirline());
      this.add(BookingConstants.getSeventhAirline());
      this.add(BookingConstants.getEighthAirline());
   }

   public int lastIndexOfEntry(String element) {
      return super.lastIndexOf(element);
   }
}
