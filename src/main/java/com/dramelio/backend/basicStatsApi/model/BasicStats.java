/*
 * Carries one player's stats record as JSON: averages as Double, best values and counts as
 * Integer, milestone flags as Boolean, and ids and dates as Long. The google-http-client parser
 * maps each @Key field to the JSON key with the same name, and a key with no matching field is
 * kept in the GenericJson map instead of being dropped. Each setter stores its argument without
 * checks and returns this, so a record can be built in one chained expression and then serialized.
 */
package com.dramelio.backend.basicStatsApi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

public final class BasicStats
  extends GenericJson {

  /**
   * All fields are boxed, so a key missing from the response leaves the field null rather than 0
   * or false; unboxing getAvgCrib() into a double without a null check throws
   * NullPointerException.
   */
  @Key
  private Double avgCrib;

  @Key
  private Double avgHand;

  @Key
  private Double avgPeg;

  @Key
  private Double avgScore;

  @JsonString
  @Key
  private Long basicStatId;

  @Key
  private Integer biggestComeback;

  @Key
  private Integer biggestCrib;

  @Key
  private Integer biggestHand;

  @Key
  private Integer biggestLead;

  @Key
  private Integer biggestPeg;

  @Key
  private Integer club20;

  @Key
  private Integer club21;

  @Key
  private Integer club22;

  @Key
  private Integer club23;

  @Key
  private Integer club24;

  @Key
  private Integer club28;

  @Key
  private Integer club29;

  /**
   * Like basicStatId this is a quoted string in JSON, while the Double and Integer fields stay
   * plain numbers, so a client reading the raw JSON must handle both forms.
   */
  @JsonString
  @Key
  private Long createdDate;

  @Key
  private Double dblSkunkedOpp;

  @Key
  private Integer difficulty;

  @Key
  private Integer gamesPlayed;

  /**
   * The three hasPlayed flags are stored independently; nothing here ties them to gamesPlayed, so
   * gamesPlayed 150 with hasPlayed100 false is accepted as given.
   */
  @Key
  private Boolean hasPlayed10;

  @Key
  private Boolean hasPlayed100;

  @Key
  private Boolean hasPlayed1000;

  /**
   * id and basicStatId are separate keys, both Long and both quoted in JSON; setting one does not
   * change the other.
   */
  @JsonString
  @Key
  private Long id;

  /**
   * Key names here differ from PrideRix (largestMuggins here, biggestMuggins there; skunkedOpp
   * against skunkPct), so code copying between the two models cannot match keys by name.
   */
  @Key
  private Integer largestMuggins;

  @JsonString
  @Key
  private Long lastModifiedDate;

  /**
   * nickname is the only String field; it is stored as given, so null or empty values pass through
   * unchanged.
   */
  @Key
  private String nickname;

  @Key
  private Double rating;

  /**
   * No range is enforced on rating, scoreMargin or winPct; any Double, negative included, is
   * stored as given.
   */
  @Key
  private Double scoreMargin;

  @Key
  private Double skunkedOpp;

  @Key
  private Double winPct;

  /**
   * Getters and setters read and write the field directly with no conversion; passing null to a
   * setter makes the field null again.
   */
  public Double getAvgCrib() {
    return avgCrib;
  }

  public BasicStats setAvgCrib(Double avgCrib) {
    this.avgCrib = avgCrib;
    return this;
  }

  public Double getAvgHand() {
    return avgHand;
  }

  public BasicStats setAvgHand(Double avgHand) {
    this.avgHand = avgHand;
    return this;
  }

  public Double getAvgPeg() {
    return avgPeg;
  }

  public BasicStats setAvgPeg(Double avgPeg) {
    this.avgPeg = avgPeg;
    return this;
  }

  public Double getAvgScore() {
    return avgScore;
  }

  public BasicStats setAvgScore(Double avgScore) {
    this.avgScore = avgScore;
    return this;
  }

  public Long getBasicStatId() {
    return basicStatId;
  }

  public BasicStats setBasicStatId(Long basicStatId) {
    this.basicStatId = basicStatId;
    return this;
  }

  public Integer getBiggestComeback() {
    return biggestComeback;
  }

  public BasicStats setBiggestComeback(Integer biggestComeback) {
    this.biggestComeback = biggestComeback;
    return this;
  }

  public Integer getBiggestCrib() {
    return biggestCrib;
  }

  public BasicStats setBiggestCrib(Integer biggestCrib) {
    this.biggestCrib = biggestCrib;
    return this;
  }

  public Integer getBiggestHand() {
    return biggestHand;
  }

  public BasicStats setBiggestHand(Integer biggestHand) {
    this.biggestHand = biggestHand;
    return this;
  }

  public Integer getBiggestLead() {
    return biggestLead;
  }

  public BasicStats setBiggestLead(Integer biggestLead) {
    this.biggestLead = biggestLead;
    return this;
  }

  public Integer getBiggestPeg() {
    return biggestPeg;
  }

  public BasicStats setBiggestPeg(Integer biggestPeg) {
    this.biggestPeg = biggestPeg;
    return this;
  }

  public Integer getClub20() {
    return club20;
  }

  public BasicStats setClub20(Integer club20) {
    this.club20 = club20;
    return this;
  }

  public Integer getClub21() {
    return club21;
  }

  public BasicStats setClub21(Integer club21) {
    this.club21 = club21;
    return this;
  }

  public Integer getClub22() {
    return club22;
  }

  public BasicStats setClub22(Integer club22) {
    this.club22 = club22;
    return this;
  }

  public Integer getClub23() {
    return club23;
  }

  public BasicStats setClub23(Integer club23) {
    this.club23 = club23;
    return this;
  }

  public Integer getClub24() {
    return club24;
  }

  public BasicStats setClub24(Integer club24) {
    this.club24 = club24;
    return this;
  }

  public Integer getClub28() {
    return club28;
  }

  public BasicStats setClub28(Integer club28) {
    this.club28 = club28;
    return this;
  }

  public Integer getClub29() {
    return club29;
  }

  public BasicStats setClub29(Integer club29) {
    this.club29 = club29;
    return this;
  }

  public Long getCreatedDate() {
    return createdDate;
  }

  public BasicStats setCreatedDate(Long createdDate) {
    this.createdDate = createdDate;
    return this;
  }

  public Double getDblSkunkedOpp() {
    return dblSkunkedOpp;
  }

  public BasicStats setDblSkunkedOpp(Double dblSkunkedOpp) {
    this.dblSkunkedOpp = dblSkunkedOpp;
    return this;
  }

  public Integer getDifficulty() {
    return difficulty;
  }

  public BasicStats setDifficulty(Integer difficulty) {
    this.difficulty = difficulty;
    return this;
  }

  public Integer getGamesPlayed() {
    return gamesPlayed;
  }

  public BasicStats setGamesPlayed(Integer gamesPlayed) {
    this.gamesPlayed = gamesPlayed;
    return this;
  }

  public Boolean getHasPlayed10() {
    return hasPlayed10;
  }

  public BasicStats setHasPlayed10(Boolean hasPlayed10) {
    this.hasPlayed10 = hasPlayed10;
    return this;
  }

  public Boolean getHasPlayed100() {
    return hasPlayed100;
  }

  public BasicStats setHasPlayed100(Boolean hasPlayed100) {
    this.hasPlayed100 = hasPlayed100;
    return this;
  }

  public Boolean getHasPlayed1000() {
    return hasPlayed1000;
  }

  public BasicStats setHasPlayed1000(Boolean hasPlayed1000) {
    this.hasPlayed1000 = hasPlayed1000;
    return this;
  }

  public Long getId() {
    return id;
  }

  public BasicStats setId(Long id) {
    this.id = id;
    return this;
  }

  public Integer getLargestMuggins() {
    return largestMuggins;
  }

  public BasicStats setLargestMuggins(Integer largestMuggins) {
    this.largestMuggins = largestMuggins;
    return this;
  }

  public Long getLastModifiedDate() {
    return lastModifiedDate;
  }

  public BasicStats setLastModifiedDate(Long lastModifiedDate) {
    this.lastModifiedDate = lastModifiedDate;
    return this;
  }

  public String getNickname() {
    return nickname;
  }

  public BasicStats setNickname(String nickname) {
    this.nickname = nickname;
    return this;
  }

  public Double getRating() {
    return rating;
  }

  public BasicStats setRating(Double rating) {
    this.rating = rating;
    return this;
  }

  public Double getScoreMargin() {
    return scoreMargin;
  }

  public BasicStats setScoreMargin(Double scoreMargin) {
    this.scoreMargin = scoreMargin;
    return this;
  }

  public Double getSkunkedOpp() {
    return skunkedOpp;
  }

  public BasicStats setSkunkedOpp(Double skunkedOpp) {
    this.skunkedOpp = skunkedOpp;
    return this;
  }

  public Double getWinPct() {
    return winPct;
  }

  public BasicStats setWinPct(Double winPct) {
    this.winPct = winPct;
    return this;
  }

  @Override
  public BasicStats set(String fieldName, Object value) {
    return (BasicStats) super.set(fieldName, value);
  }

  /**
   * Covariant override so callers get a BasicStats back without their own cast.
   */
  @Override
  public BasicStats clone() {
    return (BasicStats) super.clone();
  }
}
