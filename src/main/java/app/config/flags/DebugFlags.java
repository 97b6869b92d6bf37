/*
 * Holds one process-wide debug switch, false until set, with static accessors.
 */
package app.config.flags;

public final class DebugFlags {
   public static final boolean getEnabled() {
      return enabled;
   }

   public static final void setEnabled(boolean value) {
      enabled = value;
   }

   public static boolean enabled;
}
