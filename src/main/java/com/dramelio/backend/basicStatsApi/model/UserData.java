package com.dramelio.backend.basicStatsApi.model;

/**
 * Model of the stats API holding a user's nickname, dates and the ids
 * of the stats for each skill level.
 */

public final class UserData extends com.google.api.client.json.GenericJson {

    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private Long createdDate;

    /**
     * The three stats ids are independent strings, and any of them can be null.
     */
    @com.google.api.client.util.Key
    private String easyStatsId;

    @com.google.api.client.util.Key
    private String hardStatsId;

    /**
     * Boolean rather than boolean, so an absent key reads as null and not false.
     */
    @com.google.api.client.util.Key
    private Boolean isIdUnknown;

    /**
     * Also carried as a JSON string, the same as createdDate.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private Long lastModifiedDate;

    @com.google.api.client.util.Key
    private String medStatsId;

    /**
     * The nickname is stored as given, with no length or content check here.
     */
    @com.google.api.client.util.Key
    private String nickName;

    /**
     * Unique id that belongs to a device
     */

    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private Long perDeviceId;

    /**
     * @return value or {@code null} for none
     */
    public Long getCreatedDate() {
        return createdDate;
    }

    /**
     * @param createdDate createdDate or {@code null} for none
     */
    public UserData setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getEasyStatsId() {
        return easyStatsId;
    }

    /**
     * @param easyStatsId easyStatsId or {@code null} for none
     */
    public UserData setEasyStatsId(String easyStatsId) {
        this.easyStatsId = easyStatsId;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getHardStatsId() {
        return hardStatsId;
    }

    /**
     * @param hardStatsId hardStatsId or {@code null} for none
     */
    public UserData setHardStatsId(String hardStatsId) {
        this.hardStatsId = hardStatsId;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Boolean getIsIdUnknown() {
        return isIdUnknown;
    }

    /**
     * @param isIdUnknown isIdUnknown or {@code null} for none
     */
    public UserData setIsIdUnknown(Boolean isIdUnknown) {
        this.isIdUnknown = isIdUnknown;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getLastModifiedDate() {
        return lastModifiedDate;
    }

    /**
     * @param lastModifiedDate lastModifiedDate or {@code null} for none
     */
    public UserData setLastModifiedDate(Long lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getMedStatsId() {
        return medStatsId;
    }

    /**
     * @param medStatsId medStatsId or {@code null} for none
     */
    public UserData setMedStatsId(String medStatsId) {
        this.medStatsId = medStatsId;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * @param nickName nickName or {@code null} for none
     */
    public UserData setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getPerDeviceId() {
        return perDeviceId;
    }

    /**
     * @param perDeviceId perDeviceId or {@code null} for none
     */
    public UserData setPerDeviceId(Long perDeviceId) {
        // The client library handles the string form, so callers pass and receive a plain Long.
        this.perDeviceId = perDeviceId;
        return this;
    }

    /**
     * Narrows the return type so chained calls stay typed as UserData.
     */
    @Override
    public UserData set(String fieldName, Object value) {
        return (UserData) super.set(fieldName, value);
    }

    /**
     * The cast holds because super.clone keeps the runtime class.
     */
    @Override
    public UserData clone() {
        return (UserData) super.clone();
    }

}
