package com.dramelio.backend.basicStatsApi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Response model whose keys differ from PrideRixRequest. The overall slots are easy, medium and
 * hard, where the request uses easyStats, medStats and hardStats. Both med* and medium* period
 * keys exist, and each is read independently. Slots hold PrideRix, not PrideRixData, so a
 * request slot cannot be assigned to a result slot without conversion.
 */
public final class PrideRixResult extends GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key
    private PrideRix easy;

    @Key
    private PrideRix easyDaily;

    @Key
    private PrideRix easyMonthly;

    @Key
    private PrideRix easyWeekly;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String error;

    /**
     * The value may be {@code null}.
     */
    @Key
    private PrideRix hard;

    @Key
    private PrideRix hardDaily;

    @Key
    private PrideRix hardMonthly;

    @Key
    private PrideRix hardWeekly;

    /**
     * The value may be {@code null}.
     */
    @Key
    private Boolean hasError;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String id;

    @Key
    private PrideRix medDaily;

    @Key
    private PrideRix medMonthly;

    @Key
    private PrideRix medWeekly;

    @Key
    private PrideRix medium;

    @Key
    private PrideRix mediumDaily;

    @Key
    private PrideRix mediumMonthly;

    @Key
    private PrideRix mediumWeekly;

    /**
     * The value may be {@code null}.
     */
    public PrideRix getEasy() {
        return easy;
    }

    /**
     * @param easy easy or {@code null} for none
     */
    public PrideRixResult setEasy(PrideRix easy) {
        // Storing null removes the easy key from serialized output. Readers of a result must
        // expect any slot to be null, because absent keys parse to null.
        this.easy = easy;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRix getEasyDaily() {
        return easyDaily;
    }

    /**
     * @param easyDaily easyDaily or {@code null} for none
     */
    public PrideRixResult setEasyDaily(PrideRix easyDaily) {
        this.easyDaily = easyDaily;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRix getEasyMonthly() {
        return easyMonthly;
    }

    /**
     * @param easyMonthly easyMonthly or {@code null} for none
     */
    public PrideRixResult setEasyMonthly(PrideRix easyMonthly) {
        this.easyMonthly = easyMonthly;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRix getEasyWeekly() {
        return easyWeekly;
    }

    /**
     * @param easyWeekly easyWeekly or {@code null} for none
     */
    public PrideRixResult setEasyWeekly(PrideRix easyWeekly) {
        this.easyWeekly = easyWeekly;
        return this;
    }

    /**
     * The value may be {@code null}.
     */
    public String getError() {
        // error and hasError are separate keys, and nothing in this class ties them together. A
        // parsed result may carry an error string while hasError is null or false, so check both.
        return error;
    }

    /**
     * @param error error or {@code null} for none
     */
    public PrideRixResult setError(String error) {
        this.error = error;
        return this;
    }

    /**
     * The value may be {@code null}.
     */
    public PrideRix getHard() {
        return hard;
    }

    /**
     * @param hard hard or {@code null} for none
     */
    public PrideRixResult setHard(PrideRix hard) {
        this.hard = hard;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRix getHardDaily() {
        return hardDaily;
    }

    /**
     * @param hardDaily hardDaily or {@code null} for none
     */
    public PrideRixResult setHardDaily(PrideRix hardDaily) {
        this.hardDaily = hardDaily;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRix getHardMonthly() {
        return hardMonthly;
    }

    /**
     * @param hardMonthly hardMonthly or {@code null} for none
     */
    public PrideRixResult setHardMonthly(PrideRix hardMonthly) {
        this.hardMonthly = hardMonthly;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRix getHardWeekly() {
        return hardWeekly;
    }

    /**
     * @param hardWeekly hardWeekly or {@code null} for none
     */
    public PrideRixResult setHardWeekly(PrideRix hardWeekly) {
        this.hardWeekly = hardWeekly;
        return this;
    }

    /**
     * The value may be {@code null}.
     */
    public Boolean getHasError() {
        // hasError is a Boolean, so if (getHasError()) throws NullPointerException when the key
        // was absent. Boolean.TRUE.equals(getHasError()) treats absent as false.
        return hasError;
    }

    /**
     * @param hasError hasError or {@code null} for none
     */
    public PrideRixResult setHasError(Boolean hasError) {
        this.hasError = hasError;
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
    public PrideRixResult setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRix getMedDaily() {
        return medDaily;
    }

    /**
     * @param medDaily medDaily or {@code null} for none
     */
    public PrideRixResult setMedDaily(PrideRix medDaily) {
        this.medDaily = medDaily;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRix getMedMonthly() {
        return medMonthly;
    }

    /**
     * @param medMonthly medMonthly or {@code null} for none
     */
    public PrideRixResult setMedMonthly(PrideRix medMonthly) {
        this.medMonthly = medMonthly;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRix getMedWeekly() {
        return medWeekly;
    }

    /**
     * @param medWeekly medWeekly or {@code null} for none
     */
    public PrideRixResult setMedWeekly(PrideRix medWeekly) {
        this.medWeekly = medWeekly;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRix getMedium() {
        return medium;
    }

    /**
     * @param medium medium or {@code null} for none
     */
    public PrideRixResult setMedium(PrideRix medium) {
        this.medium = medium;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRix getMediumDaily() {
        return mediumDaily;
    }

    /**
     * @param mediumDaily mediumDaily or {@code null} for none
     */
    public PrideRixResult setMediumDaily(PrideRix mediumDaily) {
        this.mediumDaily = mediumDaily;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRix getMediumMonthly() {
        return mediumMonthly;
    }

    /**
     * @param mediumMonthly mediumMonthly or {@code null} for none
     */
    public PrideRixResult setMediumMonthly(PrideRix mediumMonthly) {
        this.mediumMonthly = mediumMonthly;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRix getMediumWeekly() {
        return mediumWeekly;
    }

    /**
     * @param mediumWeekly mediumWeekly or {@code null} for none
     */
    public PrideRixResult setMediumWeekly(PrideRix mediumWeekly) {
        this.mediumWeekly = mediumWeekly;
        return this;
    }

    /**
     * This narrows set to PrideRixResult for chaining. Known names assign fields, and unknown
     * names are kept as extra keys.
     */
    @Override
    public PrideRixResult set(String fieldName, Object value) {
        return (PrideRixResult) super.set(fieldName, value);
    }

    /**
     * The cast cannot fail because the inherited clone keeps the runtime class.
     */
    @Override
    public PrideRixResult clone() {
        return (PrideRixResult) super.clone();
    }

}
