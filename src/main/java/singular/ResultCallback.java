/*
 * Callback reporting an outcome as either an error or a success message.
 */
package singular;

public interface ResultCallback {
  void onError(String message);

  void onSuccess(String message);
}
