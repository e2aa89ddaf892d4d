/*
 * Callback delivering either a string result or a failure message.
 */
package singular;

public interface StringCallback {
  void onResult(String result);

  void onFailure(String message);
}
