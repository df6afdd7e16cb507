/*
 * Holds one JSON record of three integer counts and a string id; the google-http-client parser
 * fills each @Key field from the JSON key of the same name, and every setter returns this so calls
 * chain.
 */
package com.dramelio.backend.basicStatsApi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class AdPollData
  extends GenericJson {

  /**
   * Boxed Integer fields stay null when the key is absent from the JSON, so callers must check for
   * null before unboxing to int.
   */
  @Key
  private Integer bannerAd;

  @Key
  private String id;

  @Key
  private Integer interstitialAd;

  @Key
  private Integer noAd;

  public Integer getBannerAd() {
    return bannerAd;
  }

  public AdPollData setBannerAd(java.lang.Integer bannerAd) {
    this.bannerAd = bannerAd;
    return this;
  }

  public String getId() {
    return id;
  }

  public AdPollData setId(String id) {
    this.id = id;
    return this;
  }

  public Integer getInterstitialAd() {
    return interstitialAd;
  }

  public AdPollData setInterstitialAd(java.lang.Integer interstitialAd) {
    this.interstitialAd = interstitialAd;
    return this;
  }

  public Integer getNoAd() {
    return noAd;
  }

  public AdPollData setNoAd(java.lang.Integer noAd) {
    this.noAd = noAd;
    return this;
  }

  @Override
  public AdPollData set(String fieldName, Object value) {
    return (AdPollData) super.set(fieldName, value);
  }

  @Override
  public AdPollData clone() {
    return (AdPollData) super.clone();
  }
}
