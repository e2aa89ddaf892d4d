/*
 * Callback receiving a map of string keys to arbitrary object values.
 */
package singular;

import java.util.Map;

public interface MapCallback {
  void onData(Map<String, Object> data);
}
