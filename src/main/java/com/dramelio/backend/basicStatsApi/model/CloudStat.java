package com.dramelio.backend.basicStatsApi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * One entry in a PrideRix list. stat is a String, not a number, so callers must parse it and
 * handle text that is not numeric.
 */
public final class CloudStat
  extends GenericJson {

  @Key
  private String cloudStatDataId;

  @Key
  private String nickname;

  @Key
  private String stat;

  public String getCloudStatDataId() {
    return cloudStatDataId;
  }

  public CloudStat setCloudStatDataId(String cloudStatDataId) {
    this.cloudStatDataId = cloudStatDataId;
    return this;
  }

  public String getNickname() {
    return nickname;
  }

  public CloudStat setNickname(String nickname) {
    this.nickname = nickname;
    return this;
  }

  public String getStat() {
    return stat;
  }

  public CloudStat setStat(String stat) {
    this.stat = stat;
    return this;
  }

  @Override
  public CloudStat set(String fieldName, Object value) {
    return (CloudStat) super.set(fieldName, value);
  }

  @Override
  public CloudStat clone() {
    return (CloudStat) super.clone();
  }
}
