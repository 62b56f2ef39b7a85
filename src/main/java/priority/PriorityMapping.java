/*
 * Maps three Priority constants to the integers 0, 1 and 2 and back, using a HashMap in one
 * direction and a SparseArray built from it in the other.
 */
package priority;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.HashMap;

import transport.Priority;

public final class PriorityMapping {

  private static SparseArray<Priority> priorityByValue = new SparseArray<>();
  private static HashMap<Priority, Integer> valueByPriority = new HashMap<>();

  static {
    valueByPriority.put(Priority.DEFAULT, 0);
    valueByPriority.put(Priority.VERY_LOW, 1);
    valueByPriority.put(Priority.HIGHEST, 2);

    for (Priority priority : valueByPriority.keySet()) {
      // append falls back to an ordinary insert when keys arrive out of order, so the HashMap's
      // iteration order does not matter.
      priorityByValue.append(valueByPriority.get(priority), priority);
    }
  }

  public static int getValue(@NonNull Priority priority) {
    Integer value = valueByPriority.get(priority);
    if (value == null) {
      throw new IllegalStateException(
          "PriorityMapping is missing known Priority value " + priority);
    }

    return value;
  }

  @NonNull
  public static Priority getPriority(int value) {
    // For example, 2 gives HIGHEST, while 3 or any negative value finds nothing and throws.
    Priority priority = priorityByValue.get(value);
    if (priority == null) {
      throw new IllegalArgumentException("Unknown Priority for value " + value);
    }
    return priority;
  }
}
