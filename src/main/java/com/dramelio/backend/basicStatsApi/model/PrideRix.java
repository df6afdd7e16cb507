/*
 * Holds one JSON document of lists: each list field holds CloudStat entries for a single
 * statistic, alongside a String id and an Integer skillLevel. The google-http-client parser builds
 * each list from the JSON array under the key of the same name and leaves the field null when the
 * key is absent, so a missing list and an empty list are different states. Getters hand back the
 * stored list itself and setters keep the caller's list, so both sides share one mutable list.
 */
package com.dramelio.backend.basicStatsApi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class PrideRix
  extends GenericJson {

  /**
   * Element order follows the JSON array, so index 0 is whatever entry the server sent first;
   * nothing here sorts or deduplicates, and two entries with the same nickname both stay.
   */
  @Key
  private java.util.List<CloudStat> avgCrib;

  @Key
  private java.util.List<CloudStat> avgHand;

  @Key
  private java.util.List<CloudStat> avgPeg;

  @Key
  private java.util.List<CloudStat> avgScore;

  @Key
  private java.util.List<CloudStat> biggestComeback;

  @Key
  private java.util.List<CloudStat> biggestCrib;

  @Key
  private java.util.List<CloudStat> biggestHand;

  @Key
  private java.util.List<CloudStat> biggestLead;

  @Key
  private java.util.List<CloudStat> biggestMuggins;

  @Key
  private java.util.List<CloudStat> biggestPeg;

  /**
   * The seven club lists are separate keys and are not combined anywhere in this class, so a
   * caller wanting a total must merge them.
   */
  @Key
  private java.util.List<CloudStat> club20;

  @Key
  private java.util.List<CloudStat> club21;

  @Key
  private java.util.List<CloudStat> club22;

  @Key
  private java.util.List<CloudStat> club23;

  @Key
  private java.util.List<CloudStat> club24;

  @Key
  private java.util.List<CloudStat> club28;

  @Key
  private java.util.List<CloudStat> club29;

  /**
   * Pairs with BasicStats.dblSkunkedOpp under a different key, one more name that must be mapped
   * by hand between the two models.
   */
  @Key
  private java.util.List<CloudStat> dblSkunkPct;

  @Key
  private java.util.List<CloudStat> gamesPlayed;

  /**
   * id is a String here but a Long in BasicStats, so ids cannot be compared across the two models
   * without converting one side.
   */
  @Key
  private String id;

  @Key
  private java.util.List<CloudStat> rating;

  @Key
  private java.util.List<CloudStat> scoreMargin;

  /**
   * skillLevel is a single Integer, not a list, so it applies to the whole document; it is null
   * when the key is absent.
   */
  @Key
  private java.lang.Integer skillLevel;

  @Key
  private java.util.List<CloudStat> skunkPct;

  /**
   * stinkholes, stolenCribs and totalWins have no field in BasicStats, so lists built from
   * BasicStats records cannot fill them.
   */
  @Key
  private java.util.List<CloudStat> stinkholes;

  @Key
  private java.util.List<CloudStat> stolenCribs;

  @Key
  private java.util.List<CloudStat> totalWins;

  @Key
  private java.util.List<CloudStat> winPct;

  /**
   * Returns the stored list, not a copy; adding to it changes this object and what a later
   * serialization writes, and it is null if the JSON had no avgCrib key.
   */
  public java.util.List<CloudStat> getAvgCrib() {
    return avgCrib;
  }

  /**
   * Keeps the reference passed in, so later changes the caller makes to that list show up here;
   * pass a new list to avoid sharing.
   */
  public PrideRix setAvgCrib(java.util.List<CloudStat> avgCrib) {
    this.avgCrib = avgCrib;
    return this;
  }

  public java.util.List<CloudStat> getAvgHand() {
    return avgHand;
  }

  public PrideRix setAvgHand(java.util.List<CloudStat> avgHand) {
    this.avgHand = avgHand;
    return this;
  }

  public java.util.List<CloudStat> getAvgPeg() {
    return avgPeg;
  }

  public PrideRix setAvgPeg(java.util.List<CloudStat> avgPeg) {
    this.avgPeg = avgPeg;
    return this;
  }

  public java.util.List<CloudStat> getAvgScore() {
    return avgScore;
  }

  public PrideRix setAvgScore(java.util.List<CloudStat> avgScore) {
    this.avgScore = avgScore;
    return this;
  }

  public java.util.List<CloudStat> getBiggestComeback() {
    return biggestComeback;
  }

  public PrideRix setBiggestComeback(java.util.List<CloudStat> biggestComeback) {
    this.biggestComeback = biggestComeback;
    return this;
  }

  public java.util.List<CloudStat> getBiggestCrib() {
    return biggestCrib;
  }

  public PrideRix setBiggestCrib(java.util.List<CloudStat> biggestCrib) {
    this.biggestCrib = biggestCrib;
    return this;
  }

  public java.util.List<CloudStat> getBiggestHand() {
    return biggestHand;
  }

  public PrideRix setBiggestHand(java.util.List<CloudStat> biggestHand) {
    this.biggestHand = biggestHand;
    return this;
  }

  public java.util.List<CloudStat> getBiggestLead() {
    return biggestLead;
  }

  public PrideRix setBiggestLead(java.util.List<CloudStat> biggestLead) {
    this.biggestLead = biggestLead;
    return this;
  }

  public java.util.List<CloudStat> getBiggestMuggins() {
    return biggestMuggins;
  }

  public PrideRix setBiggestMuggins(java.util.List<CloudStat> biggestMuggins) {
    this.biggestMuggins = biggestMuggins;
    return this;
  }

  public java.util.List<CloudStat> getBiggestPeg() {
    return biggestPeg;
  }

  public PrideRix setBiggestPeg(java.util.List<CloudStat> biggestPeg) {
    this.biggestPeg = biggestPeg;
    return this;
  }

  public java.util.List<CloudStat> getClub20() {
    return club20;
  }

  public PrideRix setClub20(java.util.List<CloudStat> club20) {
    this.club20 = club20;
    return this;
  }

  public java.util.List<CloudStat> getClub21() {
    return club21;
  }

  public PrideRix setClub21(java.util.List<CloudStat> club21) {
    this.club21 = club21;
    return this;
  }

  public java.util.List<CloudStat> getClub22() {
    return club22;
  }

  public PrideRix setClub22(java.util.List<CloudStat> club22) {
    this.club22 = club22;
    return this;
  }

  public java.util.List<CloudStat> getClub23() {
    return club23;
  }

  public PrideRix setClub23(java.util.List<CloudStat> club23) {
    this.club23 = club23;
    return this;
  }

  public java.util.List<CloudStat> getClub24() {
    return club24;
  }

  public PrideRix setClub24(java.util.List<CloudStat> club24) {
    this.club24 = club24;
    return this;
  }

  public java.util.List<CloudStat> getClub28() {
    return club28;
  }

  public PrideRix setClub28(java.util.List<CloudStat> club28) {
    this.club28 = club28;
    return this;
  }

  public java.util.List<CloudStat> getClub29() {
    return club29;
  }

  public PrideRix setClub29(java.util.List<CloudStat> club29) {
    this.club29 = club29;
    return this;
  }

  public java.util.List<CloudStat> getDblSkunkPct() {
    return dblSkunkPct;
  }

  public PrideRix setDblSkunkPct(java.util.List<CloudStat> dblSkunkPct) {
    this.dblSkunkPct = dblSkunkPct;
    return this;
  }

  public java.util.List<CloudStat> getGamesPlayed() {
    return gamesPlayed;
  }

  public PrideRix setGamesPlayed(java.util.List<CloudStat> gamesPlayed) {
    this.gamesPlayed = gamesPlayed;
    return this;
  }

  public String getId() {
    return id;
  }

  public PrideRix setId(String id) {
    this.id = id;
    return this;
  }

  public java.util.List<CloudStat> getRating() {
    return rating;
  }

  public PrideRix setRating(java.util.List<CloudStat> rating) {
    this.rating = rating;
    return this;
  }

  public java.util.List<CloudStat> getScoreMargin() {
    return scoreMargin;
  }

  public PrideRix setScoreMargin(java.util.List<CloudStat> scoreMargin) {
    this.scoreMargin = scoreMargin;
    return this;
  }

  public java.lang.Integer getSkillLevel() {
    return skillLevel;
  }

  public PrideRix setSkillLevel(java.lang.Integer skillLevel) {
    this.skillLevel = skillLevel;
    return this;
  }

  public java.util.List<CloudStat> getSkunkPct() {
    return skunkPct;
  }

  public PrideRix setSkunkPct(java.util.List<CloudStat> skunkPct) {
    this.skunkPct = skunkPct;
    return this;
  }

  public java.util.List<CloudStat> getStinkholes() {
    return stinkholes;
  }

  public PrideRix setStinkholes(java.util.List<CloudStat> stinkholes) {
    this.stinkholes = stinkholes;
    return this;
  }

  public java.util.List<CloudStat> getStolenCribs() {
    return stolenCribs;
  }

  public PrideRix setStolenCribs(java.util.List<CloudStat> stolenCribs) {
    this.stolenCribs = stolenCribs;
    return this;
  }

  /**
   * Like every list getter this may return null; for a document that sent only winPct,
   * getTotalWins() is null, so iterate only after a null check.
   */
  public java.util.List<CloudStat> getTotalWins() {
    return totalWins;
  }

  public PrideRix setTotalWins(java.util.List<CloudStat> totalWins) {
    this.totalWins = totalWins;
    return this;
  }

  public java.util.List<CloudStat> getWinPct() {
    return winPct;
  }

  public PrideRix setWinPct(java.util.List<CloudStat> winPct) {
    this.winPct = winPct;
    return this;
  }

  /**
   * Overridden only for the PrideRix return type; set("winPct", list) fills the typed field, while
   * an unknown name such as set("extra", 1) is kept as an additional JSON key.
   */
  @Override
  public PrideRix set(String fieldName, Object value) {
    return (PrideRix) super.set(fieldName, value);
  }

  /**
   * Overridden only to return PrideRix; the cast holds because clone yields the same class.
   */
  @Override
  public PrideRix clone() {
    return (PrideRix) super.clone();
  }
}
