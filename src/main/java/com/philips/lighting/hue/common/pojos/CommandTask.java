package com.philips.lighting.hue.common.pojos;

/**
 * One unit of work for the bridge transaction queue: the item to send, what to do with it and how
 * it went. errorMessage holds the id of the transaction group the task belongs to.
 */
public class CommandTask {

   /**
    * Failures after which a task that may be removed on failure is given up.
    */
   private static final int MAX_RETRIES = 3;

   public Object payload;
   public final TaskType type;
   public final int priority;
   public String errorMessage;
   public int errorCode;
   public int retryCount;
   public TaskStatus status;

   public CommandTask(Object payload, TaskType type, int priority) {
      this(payload, type, priority, null);
   }

   public CommandTask(Object payload, TaskType type, int priority, String transactionId) {
      this.payload = payload;
      this.type = type;
      this.priority = priority;
      this.errorMessage = transactionId;
   }

   public static boolean isValid(CommandTask task) {
      return task != null && task.payload != null && task.type != null;
   }

   public final boolean hasErrorMessage() {
      return errorMessage != null;
   }

   public final boolean isRetryLimitReached() {
      return retryCount >= MAX_RETRIES;
   }

   /**
    * A bridge error that a retry cannot mend. 0 is no error; 201 (device off) and 901 (internal
    * bridge error) may pass on a later try.
    */
   public final boolean hasFatalError() {
      return errorCode > 0 && errorCode != 201 && errorCode != 901;
   }
}
