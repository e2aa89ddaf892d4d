/*
 * Gathers string constants for push handling: extra keys for scheme URLs, intent URIs and
 * notification ids, a notification channel id and name, and page values naming where a push should
 * lead.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class PushKeys {
  @NotNull
  public static final PushKeys INSTANCE = new PushKeys();

  @NotNull
  public static final String TAG_PUSH = "tag_push";

  @NotNull
  public static final String SODA_APP = "sodaapp";

  @NotNull
  public static final String SCHEME_URL = "scheme_url";

  @NotNull
  public static final String INTENT_URI = "intent_uri";

  @NotNull
  public static final String NOTIFICATION_ID = "notification_id";

  /**
   * 阿里云的通知id
   */
  @NotNull
  public static final String ALIYUN_NOTIFICATION_ID = "_ALIYUN_NOTIFICATION_ID_";

  /**
   * 阿里云的通知消息id
   */
  @NotNull
  public static final String ALIYUN_NOTIFICATION_MSG_ID = "_ALIYUN_NOTIFICATION_MSG_ID_";

  /**
   * extraMap and ext drop the key_ prefix and use their own casing, so lookups must use these
   * exact strings.
   */
  @NotNull
  public static final String EXTRA_MAP = "extraMap";

  @NotNull
  public static final String EXT = "ext";

  /**
   * 推送通道ID和名称
   */
  @NotNull
  public static final String PUSH_NOTIFICATION_CHANNEL_ID = "push_notification_channel_id";

  /**
   * 推送通道ID和名称
   */
  @NotNull
  public static final String PUSH_NOTIFICATION_CHANNEL_NAME = "push notification channel";

  /**
   * 推送的具体页面跳转
   * 专辑详情页
   */
  @NotNull
  public static final String ALBUM_DETAIL_PAGE = "album_detail_page";

  /**
   * 推送的具体页面跳转
   * 剧集详情页
   */
  @NotNull
  public static final String CHAPTER_DETAIL_PAGE = "chapter_detail_page";

  /**
   * 推送的具体页面跳转
   * 直播间
   */
  @NotNull
  public static final String LIVE_PAGE = "live_page";

  /**
   * 推送的具体页面跳转
   * 聊天页面
   */
  @NotNull
  public static final String CHAT_PAGE = "chat_page";

  /**
   * 推送的具体页面跳转
   * 发现页面
   */
  @NotNull
  public static final String FIND_PAGE = "find_page";

  /**
   * 推送的具体页面跳转
   * 直播列表页
   */
  @NotNull
  public static final String LIVE_TAB_PAGE = "live_tab_page";

  /**
   * 推送的具体页面跳转
   * 追剧列表页
   */
  @NotNull
  public static final String EPISODES_PAGE = "episodes_page";

  /**
   * 推送的具体页面跳转
   * 消息页面
   */
  @NotNull
  public static final String MESSAGE_PAGE = "message_page";

  /**
   * 推送的具体页面跳转
   * 我的页面
   */
  @NotNull
  public static final String MINE_PAGE = "mine_page";

  /**
   * 推送的具体页面跳转
   * 搜索页面
   */
  @NotNull
  public static final String SEARCH_PAGE = "search_page";

  /**
   * 推送的具体页面跳转
   * H5页面
   */
  @NotNull
  public static final String H5_PAGE = "h5_page";

  /**
   * 推送的具体页面跳转
   * 用户信息页
   */
  @NotNull
  public static final String USER_PROFILE = "user_profile";

  /**
   * Uses the key_ prefix like the player and search keys rather than the bare names above; compare
   * by exact string.
   */
  @NotNull
  public static final String KEY_HOME_PAGE_INDEX = "key_home_page_index";
}
