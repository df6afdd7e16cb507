package com.dramelio.backend.basicStatsApi.model;

/**
 * Model of the stats API holding the top stats of each skill level,
 * with an error flag and message.
 */

public final class TopStatsResult extends com.google.api.client.json.GenericJson {

    /**
     * Each skill level has its own TopStats object, and any of them is null when its key is
     * absent.
     */
    @com.google.api.client.util.Key
    private TopStats easy;

    @com.google.api.client.util.Key
    private String error;

    /**
     * The class does not tie hasError to error, so either one can be set without the other.
     */
    @com.google.api.client.util.Key
    private TopStats hard;

    /**
     * Boolean rather than boolean, so an absent flag reads as null and callers must handle that as
     * well as true and false.
     */
    @com.google.api.client.util.Key
    private Boolean hasError;

    @com.google.api.client.util.Key
    private String id;

    @com.google.api.client.util.Key
    private TopStats medium;

    /**
     * @return value or {@code null} for none
     */
    public TopStats getEasy() {
        return easy;
    }

    /**
     * @param easy easy or {@code null} for none
     */
    public TopStatsResult setEasy(TopStats easy) {
        this.easy = easy;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getError() {
        return error;
    }

    /**
     * @param error error or {@code null} for none
     */
    public TopStatsResult setError(java.lang.String error) {
        this.error = error;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public TopStats getHard() {
        return hard;
    }

    /**
     * @param hard hard or {@code null} for none
     */
    public TopStatsResult setHard(TopStats hard) {
        this.hard = hard;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Boolean getHasError() {
        return hasError;
    }

    /**
     * @param hasError hasError or {@code null} for none
     */
    public TopStatsResult setHasError(Boolean hasError) {
        this.hasError = hasError;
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
    public TopStatsResult setId(java.lang.String id) {
        this.id = id;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public TopStats getMedium() {
        return medium;
    }

    /**
     * @param medium medium or {@code null} for none
     */
    public TopStatsResult setMedium(TopStats medium) {
        this.medium = medium;
        return this;
    }

    /**
     * Narrows the return type so chained calls stay typed as TopStatsResult.
     */
    @Override
    public TopStatsResult set(String fieldName, Object value) {
        return (TopStatsResult) super.set(fieldName, value);
    }

    /**
     * The cast holds because super.clone keeps the runtime class.
     */
    @Override
    public TopStatsResult clone() {
        return (TopStatsResult) super.clone();
    }

}
