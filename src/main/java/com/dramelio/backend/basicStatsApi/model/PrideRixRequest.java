package com.dramelio.backend.basicStatsApi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Request body holding one optional PrideRixData per named slot, and a null slot is omitted from
 * the JSON. medDaily and mediumDaily, medMonthly and mediumMonthly, and medWeekly and mediumWeekly
 * are distinct keys. Nothing copies one into the other, so a value is sent only under the key
 * whose setter was called. The request has medStats but no mediumStats field, so a mediumStats key
 * would go to the unknown-key map.
 */
public final class PrideRixRequest extends GenericJson {

    @Key
    private PrideRixData easyDaily;

    @Key
    private PrideRixData easyMonthly;

    /**
     * Basic Stats
     * The value may be {@code null}.
     */
    @Key
    private PrideRixData easyStats;

    @Key
    private PrideRixData easyWeekly;

    @Key
    private PrideRixData hardDaily;

    @Key
    private PrideRixData hardMonthly;

    @Key
    private PrideRixData hardStats;

    @Key
    private PrideRixData hardWeekly;

    @Key
    private PrideRixData medDaily;

    @Key
    private PrideRixData medMonthly;

    @Key
    private PrideRixData medStats;

    @Key
    private PrideRixData medWeekly;

    @Key
    private PrideRixData mediumDaily;

    @Key
    private PrideRixData mediumMonthly;

    @Key
    private PrideRixData mediumWeekly;

    /**
     * @return value or {@code null} for none
     */
    public PrideRixData getEasyDaily() {
        return easyDaily;
    }

    /**
     * @param easyDaily easyDaily or {@code null} for none
     */
    public PrideRixRequest setEasyDaily(PrideRixData easyDaily) {
        // Setters keep the reference they are given, not a copy. Later changes to the passed
        // PrideRixData therefore appear when this request is serialized, and one instance set
        // into two slots is written twice.
        this.easyDaily = easyDaily;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRixData getEasyMonthly() {
        return easyMonthly;
    }

    /**
     * @param easyMonthly easyMonthly or {@code null} for none
     */
    public PrideRixRequest setEasyMonthly(PrideRixData easyMonthly) {
        this.easyMonthly = easyMonthly;
        return this;
    }

    /**
     * Basic Stats
     * The value may be {@code null}.
     */
    public PrideRixData getEasyStats() {
        return easyStats;
    }

    /**
     * Basic Stats
     * @param easyStats easyStats or {@code null} for none
     */
    public PrideRixRequest setEasyStats(PrideRixData easyStats) {
        this.easyStats = easyStats;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRixData getEasyWeekly() {
        return easyWeekly;
    }

    /**
     * @param easyWeekly easyWeekly or {@code null} for none
     */
    public PrideRixRequest setEasyWeekly(PrideRixData easyWeekly) {
        this.easyWeekly = easyWeekly;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRixData getHardDaily() {
        return hardDaily;
    }

    /**
     * @param hardDaily hardDaily or {@code null} for none
     */
    public PrideRixRequest setHardDaily(PrideRixData hardDaily) {
        this.hardDaily = hardDaily;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRixData getHardMonthly() {
        return hardMonthly;
    }

    /**
     * @param hardMonthly hardMonthly or {@code null} for none
     */
    public PrideRixRequest setHardMonthly(PrideRixData hardMonthly) {
        this.hardMonthly = hardMonthly;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRixData getHardStats() {
        return hardStats;
    }

    /**
     * @param hardStats hardStats or {@code null} for none
     */
    public PrideRixRequest setHardStats(PrideRixData hardStats) {
        this.hardStats = hardStats;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRixData getHardWeekly() {
        return hardWeekly;
    }

    /**
     * @param hardWeekly hardWeekly or {@code null} for none
     */
    public PrideRixRequest setHardWeekly(PrideRixData hardWeekly) {
        this.hardWeekly = hardWeekly;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRixData getMedDaily() {
        return medDaily;
    }

    /**
     * @param medDaily medDaily or {@code null} for none
     */
    public PrideRixRequest setMedDaily(PrideRixData medDaily) {
        this.medDaily = medDaily;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRixData getMedMonthly() {
        return medMonthly;
    }

    /**
     * @param medMonthly medMonthly or {@code null} for none
     */
    public PrideRixRequest setMedMonthly(PrideRixData medMonthly) {
        this.medMonthly = medMonthly;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRixData getMedStats() {
        return medStats;
    }

    /**
     * @param medStats medStats or {@code null} for none
     */
    public PrideRixRequest setMedStats(PrideRixData medStats) {
        this.medStats = medStats;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRixData getMedWeekly() {
        return medWeekly;
    }

    /**
     * @param medWeekly medWeekly or {@code null} for none
     */
    public PrideRixRequest setMedWeekly(PrideRixData medWeekly) {
        this.medWeekly = medWeekly;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRixData getMediumDaily() {
        return mediumDaily;
    }

    /**
     * @param mediumDaily mediumDaily or {@code null} for none
     */
    public PrideRixRequest setMediumDaily(PrideRixData mediumDaily) {
        this.mediumDaily = mediumDaily;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRixData getMediumMonthly() {
        return mediumMonthly;
    }

    /**
     * @param mediumMonthly mediumMonthly or {@code null} for none
     */
    public PrideRixRequest setMediumMonthly(PrideRixData mediumMonthly) {
        this.mediumMonthly = mediumMonthly;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public PrideRixData getMediumWeekly() {
        return mediumWeekly;
    }

    /**
     * @param mediumWeekly mediumWeekly or {@code null} for none
     */
    public PrideRixRequest setMediumWeekly(PrideRixData mediumWeekly) {
        this.mediumWeekly = mediumWeekly;
        return this;
    }

    /**
     * This narrows set to PrideRixRequest for chaining. A slot name assigns the matching field
     * and needs a PrideRixData value, while any other name becomes an extra key.
     */
    @Override
    public PrideRixRequest set(String fieldName, Object value) {
        return (PrideRixRequest) super.set(fieldName, value);
    }

    /**
     * The cast is safe because the inherited clone keeps the runtime class. Only the return type
     * changes here.
     */
    @Override
    public PrideRixRequest clone() {
        return (PrideRixRequest) super.clone();
    }

}
