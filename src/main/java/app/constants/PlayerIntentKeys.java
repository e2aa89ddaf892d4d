/*
 * Collects string keys for player-related values: album and chapter ids, a chapter entity, tab
 * source, audio, play list, source and an auto-play flag.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class PlayerIntentKeys {
  @NotNull
  public static final PlayerIntentKeys INSTANCE = new PlayerIntentKeys();

  /**
   * Same string as SearchIntentKeys.KEY_ALBUM_ID, so both names read and write one entry.
   */
  @NotNull
  public static final String KEY_ALBUM_ID = "key_album_id";

  @NotNull
  public static final String KEY_CHAPTER_ID = "key_chapter_id";

  @NotNull
  public static final String KEY_CHAPTER_ENTITY = "key_chapter_entity";

  @NotNull
  public static final String KEY_TAB_PAGE_SOURCE = "key_tab_page_source";

  @NotNull
  public static final String KEY_PLAY_AUDIO = "key_play_audio";

  @NotNull
  public static final String KEY_PLAY_LIST = "key_play_list";

  @NotNull
  public static final String KEY_SOURCE = "key_source";

  @NotNull
  public static final String KEY_AUTO_PLAY = "key_auto_play";
}
