/*
 * Holds keys for search and find-tab values plus a one-second delay constant.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class SearchIntentKeys {
  @NotNull
  public static final SearchIntentKeys INSTANCE = new SearchIntentKeys();

  /**
   * One second in milliseconds, the only numeric constant in this holder.
   */
  public static final long DELAY_MILLIS = 1000L;

  @NotNull
  public static final String SEARCH_KEYWORD = "search_keyword";

  @NotNull
  public static final String SEARCH_EXACTLY = "search_exactly";

  @NotNull
  public static final String SEARCH_SOURCE = "search_source";

  @NotNull
  public static final String SEARCH_CATEGORY_TYPE = "search_category_type";

  @NotNull
  public static final String KEY_CATEGORY_ID = "key_category_id";

  @NotNull
  public static final String KEY_CATEGORY_NAME = "key_category_name";

  @NotNull
  public static final String KEY_FIND_TAB_INDEX = "key_find_tab_index";

  @NotNull
  public static final String KEY_FIND_TAB_ITEM = "key_find_tab_item";

  /**
   * Same string as PlayerIntentKeys.KEY_ALBUM_ID, so one bundle can't hold both as separate
   * values.
   */
  @NotNull
  public static final String KEY_ALBUM_ID = "key_album_id";
}
