/*
 * Contract for a banner entry, which must supply a non-null image URL.
 */
package app.banner;

import org.jetbrains.annotations.NotNull;

public interface BannerItem {
  @NotNull
  String getImageUrl();
}
