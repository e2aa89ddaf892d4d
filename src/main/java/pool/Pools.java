package pool;

import java.util.LinkedList;

/**
 * Release appends and acquire takes the head, so instances are reused oldest first.
 */
public final class Pools {
  /**
   * Interface for managing a pool of objects.
   *
   * @param <T> The pooled type.
   */
  public interface Pool<T> {

    /**
     * Returns an instance from the pool if available, null otherwise.
     */
    T acquire();

    /**
     * Release an instance to the pool.
     *
     * @param instance The instance to release.
     * @return True if the instance was pooled, false if it was dropped.
     */
    boolean release(T instance);

    /**
     * Clears the pool
     */
    void destroy();
  }

  /**
   * Simple (non-synchronized) pool of objects.
   *
   * @param <T> The pooled type.
   */
  public static class SimplePool<T> implements Pool<T> {
    public final LinkedList<T> items;

    public SimplePool() {
      items = new LinkedList<>();
    }

    /**
     * Checks if the specified object instance exists in the pool.
     *
     * @param object The object to check.
     * @return True if the object is in the pool,
     * false otherwise.
     */
    public final boolean contains(T object) {
      synchronized (items) {
        return items.contains(object);
      }
    }

    @Override
    public T acquire() {
      return items.poll();
    }

    @Override
    public boolean release(T instance) {
      // Linear equals scan; an equal instance that is already pooled is refused.
      if (contains(instance)) {
        return false;
      }
      // add on a LinkedList always returns true.
      return items.add(instance);
    }

    @Override
    public void destroy() {
      items.clear();
    }
  }

  /**
   * Synchronized pool of objects.
   *
   * @param <T> The pooled type.
   */
  public static class SynchronizedPool<T> extends SimplePool<T> {
    public final Object lock;

    public SynchronizedPool() {
      lock = items;
    }

    @Override
    public T acquire() {
      synchronized (lock) {
        return super.acquire();
      }
    }

    @Override
    public boolean release(T element) {
      synchronized (lock) {
        // Holding the lock across super.release makes the contains check and the add one atomic
        // step, so concurrent releases cannot pool an instance twice.
        return super.release(element);
      }
    }

    @Override
    public void destroy() {
      synchronized (lock) {
        super.destroy();
      }
    }

  }
}
