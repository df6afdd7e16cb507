package com.dramelio.backend.basicStatsApi.model;

/**
 * Model of the stats API holding the top stat lists for one skill level.
 */

public final class TopStats extends com.google.api.client.json.GenericJson {

    @com.google.api.client.util.Key
    private java.util.List<TopStat> avgCrib;

    /**
     * A list field is null when its key is absent from the JSON, so callers check for null before
     * iterating.
     */
    @com.google.api.client.util.Key
    private java.util.List<TopStat> avgHand;

    @com.google.api.client.util.Key
    private java.util.List<TopStat> avgPeg;

    /**
     * Every list field holds TopStat entries, and the class does not sort, trim or cap them.
     */
    @com.google.api.client.util.Key
    private java.util.List<TopStat> avgScore;

    @com.google.api.client.util.Key
    private java.util.List<TopStat> biggestComeback;

    @com.google.api.client.util.Key
    private java.util.List<TopStat> biggestCrib;

    @com.google.api.client.util.Key
    private java.util.List<TopStat> biggestHand;

    @com.google.api.client.util.Key
    private java.util.List<TopStat> biggestLead;

    @com.google.api.client.util.Key
    private java.util.List<TopStat> biggestMuggins;

    @com.google.api.client.util.Key
    private java.util.List<TopStat> biggestPeg;

    @com.google.api.client.util.Key
    private java.util.List<TopStat> club20;

    @com.google.api.client.util.Key
    private java.util.List<TopStat> club21;

    @com.google.api.client.util.Key
    private java.util.List<TopStat> club22;

    @com.google.api.client.util.Key
    private java.util.List<TopStat> club23;

    @com.google.api.client.util.Key
    private java.util.List<TopStat> club24;

    @com.google.api.client.util.Key
    private java.util.List<TopStat> club28;

    @com.google.api.client.util.Key
    private java.util.List<TopStat> club29;

    @com.google.api.client.util.Key
    private java.util.List<TopStat> dblSkunkPct;

    /**
     * This id is a plain string that the class never checks or creates.
     */
    @com.google.api.client.util.Key
    private String id;

    @com.google.api.client.util.Key
    private java.util.List<TopStat> rating;

    @com.google.api.client.util.Key
    private java.util.List<TopStat> scoreMargin;

    /**
     * Integer rather than int, so a missing skill level reads as null instead of zero.
     */
    @com.google.api.client.util.Key
    private Integer skillLevel;

    @com.google.api.client.util.Key
    private java.util.List<TopStat> skunkPct;

    @com.google.api.client.util.Key
    private java.util.List<TopStat> winPct;

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<TopStat> getAvgCrib() {
        // Returns the stored list itself, so changes made through it show up in this object.
        return avgCrib;
    }

    /**
     * @param avgCrib avgCrib or {@code null} for none
     */
    public TopStats setAvgCrib(java.util.List<TopStat> avgCrib) {
        // Stores the caller's list reference as given, with no copy. Passing null clears the stat.
        this.avgCrib = avgCrib;
        // Returning this lets calls chain, e.g. new TopStats().setAvgCrib(a).setAvgHand(b).
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<TopStat> getAvgHand() {
        return avgHand;
    }

    /**
     * @param avgHand avgHand or {@code null} for none
     */
    public TopStats setAvgHand(java.util.List<TopStat> avgHand) {
        this.avgHand = avgHand;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<TopStat> getAvgPeg() {
        return avgPeg;
    }

    /**
     * @param avgPeg avgPeg or {@code null} for none
     */
    public TopStats setAvgPeg(java.util.List<TopStat> avgPeg) {
        this.avgPeg = avgPeg;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<TopStat> getAvgScore() {
        return avgScore;
    }

    /**
     * @param avgScore avgScore or {@code null} for none
     */
    public TopStats setAvgScore(java.util.List<TopStat> avgScore) {
        this.avgScore = avgScore;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<TopStat> getBiggestComeback() {
        return biggestComeback;
    }

    /**
     * @param biggestComeback biggestComeback or {@code null} for none
     */
    public TopStats setBiggestComeback(java.util.List<TopStat> biggestComeback) {
        this.biggestComeback = biggestComeback;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<TopStat> getBiggestCrib() {
        return biggestCrib;
    }

    /**
     * @param biggestCrib biggestCrib or {@code null} for none
     */
    public TopStats setBiggestCrib(java.util.List<TopStat> biggestCrib) {
        this.biggestCrib = biggestCrib;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<TopStat> getBiggestHand() {
        return biggestHand;
    }

    /**
     * @param biggestHand biggestHand or {@code null} for none
     */
    public TopStats setBiggestHand(java.util.List<TopStat> biggestHand) {
        this.biggestHand = biggestHand;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<TopStat> getBiggestLead() {
        return biggestLead;
    }

    /**
     * @param biggestLead biggestLead or {@code null} for none
     */
    public TopStats setBiggestLead(java.util.List<TopStat> biggestLead) {
        this.biggestLead = biggestLead;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<TopStat> getBiggestMuggins() {
        return biggestMuggins;
    }

    /**
     * @param biggestMuggins biggestMuggins or {@code null} for none
     */
    public TopStats setBiggestMuggins(java.util.List<TopStat> biggestMuggins) {
        this.biggestMuggins = biggestMuggins;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<TopStat> getBiggestPeg() {
        return biggestPeg;
    }

    /**
     * @param biggestPeg biggestPeg or {@code null} for none
     */
    public TopStats setBiggestPeg(java.util.List<TopStat> biggestPeg) {
        this.biggestPeg = biggestPeg;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<TopStat> getClub20() {
        return club20;
    }

    /**
     * @param club20 club20 or {@code null} for none
     */
    public TopStats setClub20(java.util.List<TopStat> club20) {
        this.club20 = club20;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<TopStat> getClub21() {
        return club21;
    }

    /**
     * @param club21 club21 or {@code null} for none
     */
    public TopStats setClub21(java.util.List<TopStat> club21) {
        this.club21 = club21;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<TopStat> getClub22() {
        return club22;
    }

    /**
     * @param club22 club22 or {@code null} for none
     */
    public TopStats setClub22(java.util.List<TopStat> club22) {
        this.club22 = club22;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<TopStat> getClub23() {
        return club23;
    }

    /**
     * @param club23 club23 or {@code null} for none
     */
    public TopStats setClub23(java.util.List<TopStat> club23) {
        this.club23 = club23;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<TopStat> getClub24() {
        return club24;
    }

    /**
     * @param club24 club24 or {@code null} for none
     */
    public TopStats setClub24(java.util.List<TopStat> club24) {
        this.club24 = club24;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<TopStat> getClub28() {
        return club28;
    }

    /**
     * @param club28 club28 or {@code null} for none
     */
    public TopStats setClub28(java.util.List<TopStat> club28) {
        this.club28 = club28;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<TopStat> getClub29() {
        return club29;
    }

    /**
     * @param club29 club29 or {@code null} for none
     */
    public TopStats setClub29(java.util.List<TopStat> club29) {
        this.club29 = club29;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<TopStat> getDblSkunkPct() {
        return dblSkunkPct;
    }

    /**
     * @param dblSkunkPct dblSkunkPct or {@code null} for none
     */
    public TopStats setDblSkunkPct(java.util.List<TopStat> dblSkunkPct) {
        this.dblSkunkPct = dblSkunkPct;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getId() {
        return id;
    }

    /**
     * @param id id or {@code null} for none
     */
    public TopStats setId(java.lang.String id) {
        this.id = id;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<TopStat> getRating() {
        return rating;
    }

    /**
     * @param rating rating or {@code null} for none
     */
    public TopStats setRating(java.util.List<TopStat> rating) {
        this.rating = rating;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<TopStat> getScoreMargin() {
        return scoreMargin;
    }

    /**
     * @param scoreMargin scoreMargin or {@code null} for none
     */
    public TopStats setScoreMargin(java.util.List<TopStat> scoreMargin) {
        this.scoreMargin = scoreMargin;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getSkillLevel() {
        return skillLevel;
    }

    /**
     * @param skillLevel skillLevel or {@code null} for none
     */
    public TopStats setSkillLevel(Integer skillLevel) {
        this.skillLevel = skillLevel;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<TopStat> getSkunkPct() {
        return skunkPct;
    }

    /**
     * @param skunkPct skunkPct or {@code null} for none
     */
    public TopStats setSkunkPct(java.util.List<TopStat> skunkPct) {
        this.skunkPct = skunkPct;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<TopStat> getWinPct() {
        return winPct;
    }

    /**
     * @param winPct winPct or {@code null} for none
     */
    public TopStats setWinPct(java.util.List<TopStat> winPct) {
        this.winPct = winPct;
        return this;
    }

    @Override
    public TopStats set(String fieldName, Object value) {
        return (TopStats) super.set(fieldName, value);
    }

    /**
     * The cast holds because super.clone keeps the runtime class.
     */
    @Override
    public TopStats clone() {
        return (TopStats) super.clone();
    }

}
