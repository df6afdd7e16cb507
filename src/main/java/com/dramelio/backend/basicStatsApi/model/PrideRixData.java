package com.dramelio.backend.basicStatsApi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

public final class PrideRixData extends GenericJson {

    /**
     * Every field is a boxed type so that null can mean "not sent", and a null field is left out
     * of the JSON entirely. Unboxing a null getter result into int, double or boolean throws
     * NullPointerException, so check for null before doing arithmetic on any value read from here.
     */
    @Key
    private Double avgCrib;

    @Key
    private Double avgHand;

    @Key
    private Double avgPeg;

    @Key
    private Double avgScore;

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

    /**
     * club20 to club24, club28 and club29 are separate keys, and no field exists for the numbers
     * in between. A key such as club25 in incoming JSON therefore lands in the unknown-key map and
     * is reachable only through get(String).
     */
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
     * The value may be {@code null}.
     */
    @Key @JsonString
    private Long createdDate;

    @Key
    private Double dblSkunkedOpp;

    @Key
    private Integer difficulty;

    @Key
    private Integer gamesPlayed;

    /**
     * These three Booleans are independent of each other. Null is neither true nor false, so test
     * them with Boolean.TRUE.equals(...) rather than by unboxing.
     */
    @Key
    private Boolean hasPlayedAlltime;

    @Key
    private Boolean hasPlayedMonthly;

    @Key
    private Boolean hasPlayedWeekly;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String id;

    @Key
    private Integer largestMuggins;

    /**
     * The value may be {@code null}.
     */
    @Key @JsonString
    private Long lastModifiedDate;

    @Key
    private String nickname;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String publicId;

    @Key
    private Double rating;

    @Key
    private Double scoreMargin;

    @Key
    private String shortDate;

    @Key
    private Double skunkedOpp;

    @Key
    private Integer stinkholes;

    @Key
    private Integer stolenCribs;

    @Key
    private Integer totalWins;

    @Key
    private Double winPct;

    /**
     * @return value or {@code null} for none
     */
    public Double getAvgCrib() {
        return avgCrib;
    }

    /**
     * @param avgCrib avgCrib or {@code null} for none
     */
    public PrideRixData setAvgCrib(Double avgCrib) {
        // Setters return this so that calls can chain, e.g. new
        // PrideRixData().setGamesPlayed(10).setTotalWins(4). Each setter stores its argument as
        // given, with no range check. Passing null removes the key from the next serialization.
        this.avgCrib = avgCrib;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Double getAvgHand() {
        return avgHand;
    }

    /**
     * @param avgHand avgHand or {@code null} for none
     */
    public PrideRixData setAvgHand(Double avgHand) {
        this.avgHand = avgHand;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Double getAvgPeg() {
        return avgPeg;
    }

    /**
     * @param avgPeg avgPeg or {@code null} for none
     */
    public PrideRixData setAvgPeg(Double avgPeg) {
        this.avgPeg = avgPeg;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Double getAvgScore() {
        return avgScore;
    }

    /**
     * @param avgScore avgScore or {@code null} for none
     */
    public PrideRixData setAvgScore(Double avgScore) {
        this.avgScore = avgScore;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getBiggestComeback() {
        return biggestComeback;
    }

    /**
     * @param biggestComeback biggestComeback or {@code null} for none
     */
    public PrideRixData setBiggestComeback(Integer biggestComeback) {
        this.biggestComeback = biggestComeback;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getBiggestCrib() {
        return biggestCrib;
    }

    /**
     * @param biggestCrib biggestCrib or {@code null} for none
     */
    public PrideRixData setBiggestCrib(Integer biggestCrib) {
        this.biggestCrib = biggestCrib;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getBiggestHand() {
        return biggestHand;
    }

    /**
     * @param biggestHand biggestHand or {@code null} for none
     */
    public PrideRixData setBiggestHand(Integer biggestHand) {
        this.biggestHand = biggestHand;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getBiggestLead() {
        return biggestLead;
    }

    /**
     * @param biggestLead biggestLead or {@code null} for none
     */
    public PrideRixData setBiggestLead(Integer biggestLead) {
        this.biggestLead = biggestLead;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getBiggestPeg() {
        return biggestPeg;
    }

    /**
     * @param biggestPeg biggestPeg or {@code null} for none
     */
    public PrideRixData setBiggestPeg(Integer biggestPeg) {
        this.biggestPeg = biggestPeg;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getClub20() {
        return club20;
    }

    /**
     * @param club20 club20 or {@code null} for none
     */
    public PrideRixData setClub20(Integer club20) {
        this.club20 = club20;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getClub21() {
        return club21;
    }

    /**
     * @param club21 club21 or {@code null} for none
     */
    public PrideRixData setClub21(Integer club21) {
        this.club21 = club21;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getClub22() {
        return club22;
    }

    /**
     * @param club22 club22 or {@code null} for none
     */
    public PrideRixData setClub22(Integer club22) {
        this.club22 = club22;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getClub23() {
        return club23;
    }

    /**
     * @param club23 club23 or {@code null} for none
     */
    public PrideRixData setClub23(Integer club23) {
        this.club23 = club23;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getClub24() {
        return club24;
    }

    /**
     * @param club24 club24 or {@code null} for none
     */
    public PrideRixData setClub24(Integer club24) {
        this.club24 = club24;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getClub28() {
        return club28;
    }

    /**
     * @param club28 club28 or {@code null} for none
     */
    public PrideRixData setClub28(Integer club28) {
        this.club28 = club28;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getClub29() {
        return club29;
    }

    /**
     * @param club29 club29 or {@code null} for none
     */
    public PrideRixData setClub29(Integer club29) {
        this.club29 = club29;
        return this;
    }

    /**
     * The value may be {@code null}.
     */
    public Long getCreatedDate() {
        // createdDate and lastModifiedDate carry @JsonString, so they travel as JSON strings: 42L
        // is written as "42", and "42" is parsed back to 42L. A bare JSON number for these keys is
        // rejected when parsing. Values beyond 2^53, which a double cannot hold exactly, keep
        // every digit for JSON readers that parse numbers as doubles.
        return createdDate;
    }

    /**
     * @param createdDate createdDate or {@code null} for none
     */
    public PrideRixData setCreatedDate(Long createdDate) {
        // The Long is stored as given, and null drops the key. Any non-null value is written in
        // quoted form because of @JsonString.
        this.createdDate = createdDate;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Double getDblSkunkedOpp() {
        return dblSkunkedOpp;
    }

    /**
     * @param dblSkunkedOpp dblSkunkedOpp or {@code null} for none
     */
    public PrideRixData setDblSkunkedOpp(Double dblSkunkedOpp) {
        this.dblSkunkedOpp = dblSkunkedOpp;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getDifficulty() {
        return difficulty;
    }

    /**
     * @param difficulty difficulty or {@code null} for none
     */
    public PrideRixData setDifficulty(Integer difficulty) {
        this.difficulty = difficulty;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getGamesPlayed() {
        return gamesPlayed;
    }

    /**
     * @param gamesPlayed gamesPlayed or {@code null} for none
     */
    public PrideRixData setGamesPlayed(Integer gamesPlayed) {
        this.gamesPlayed = gamesPlayed;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Boolean getHasPlayedAlltime() {
        return hasPlayedAlltime;
    }

    /**
     * @param hasPlayedAlltime hasPlayedAlltime or {@code null} for none
     */
    public PrideRixData setHasPlayedAlltime(Boolean hasPlayedAlltime) {
        this.hasPlayedAlltime = hasPlayedAlltime;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Boolean getHasPlayedMonthly() {
        return hasPlayedMonthly;
    }

    /**
     * @param hasPlayedMonthly hasPlayedMonthly or {@code null} for none
     */
    public PrideRixData setHasPlayedMonthly(Boolean hasPlayedMonthly) {
        this.hasPlayedMonthly = hasPlayedMonthly;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Boolean getHasPlayedWeekly() {
        return hasPlayedWeekly;
    }

    /**
     * @param hasPlayedWeekly hasPlayedWeekly or {@code null} for none
     */
    public PrideRixData setHasPlayedWeekly(Boolean hasPlayedWeekly) {
        this.hasPlayedWeekly = hasPlayedWeekly;
        return this;
    }

    /**
     * The value may be {@code null}.
     */
    public String getId() {
        return id;
    }

    /**
     * @param id id or {@code null} for none
     */
    public PrideRixData setId(String id) {
        // id and publicId are two distinct string keys, and setting one never fills the other.
        this.id = id;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getLargestMuggins() {
        return largestMuggins;
    }

    /**
     * @param largestMuggins largestMuggins or {@code null} for none
     */
    public PrideRixData setLargestMuggins(Integer largestMuggins) {
        this.largestMuggins = largestMuggins;
        return this;
    }

    /**
     * The value may be {@code null}.
     */
    public Long getLastModifiedDate() {
        return lastModifiedDate;
    }

    /**
     * @param lastModifiedDate lastModifiedDate or {@code null} for none
     */
    public PrideRixData setLastModifiedDate(Long lastModifiedDate) {
        // This value follows the same @JsonString rule as createdDate, so it is quoted on the
        // wire.
        this.lastModifiedDate = lastModifiedDate;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * @param nickname nickname or {@code null} for none
     */
    public PrideRixData setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    /**
     * The value may be {@code null}.
     */
    public String getPublicId() {
        return publicId;
    }

    /**
     * @param publicId publicId or {@code null} for none
     */
    public PrideRixData setPublicId(String publicId) {
        this.publicId = publicId;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Double getRating() {
        return rating;
    }

    /**
     * @param rating rating or {@code null} for none
     */
    public PrideRixData setRating(Double rating) {
        this.rating = rating;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Double getScoreMargin() {
        return scoreMargin;
    }

    /**
     * @param scoreMargin scoreMargin or {@code null} for none
     */
    public PrideRixData setScoreMargin(Double scoreMargin) {
        this.scoreMargin = scoreMargin;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getShortDate() {
        return shortDate;
    }

    /**
     * @param shortDate shortDate or {@code null} for none
     */
    public PrideRixData setShortDate(String shortDate) {
        this.shortDate = shortDate;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Double getSkunkedOpp() {
        return skunkedOpp;
    }

    /**
     * @param skunkedOpp skunkedOpp or {@code null} for none
     */
    public PrideRixData setSkunkedOpp(Double skunkedOpp) {
        this.skunkedOpp = skunkedOpp;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getStinkholes() {
        return stinkholes;
    }

    /**
     * @param stinkholes stinkholes or {@code null} for none
     */
    public PrideRixData setStinkholes(Integer stinkholes) {
        this.stinkholes = stinkholes;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getStolenCribs() {
        return stolenCribs;
    }

    /**
     * @param stolenCribs stolenCribs or {@code null} for none
     */
    public PrideRixData setStolenCribs(Integer stolenCribs) {
        this.stolenCribs = stolenCribs;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getTotalWins() {
        return totalWins;
    }

    /**
     * @param totalWins totalWins or {@code null} for none
     */
    public PrideRixData setTotalWins(Integer totalWins) {
        this.totalWins = totalWins;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Double getWinPct() {
        return winPct;
    }

    /**
     * @param winPct winPct or {@code null} for none
     */
    public PrideRixData setWinPct(Double winPct) {
        this.winPct = winPct;
        return this;
    }

    @Override
    public PrideRixData set(String fieldName, Object value) {
        return (PrideRixData) super.set(fieldName, value);
    }

    /**
     * Only the return type is narrowed here. The cast cannot fail, because the inherited clone is
     * built on Object.clone and keeps the runtime class.
     */
    @Override
    public PrideRixData clone() {
        return (PrideRixData) super.clone();
    }

}
