package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the campaign banner of one screen.
 */
public class CampaignBannerRequest {
  @SerializedName("ScreenName")
  private String screenName = null;

  public void setScreenName(String screenName) {
    this.screenName = screenName;
  }

  /**
   * Told by a screen whether its campaign banner is shown, so the host can move the HCE button.
   */
  public interface ChangeHCEMargin {
    void bannerVisible(boolean visible);
  }
}
