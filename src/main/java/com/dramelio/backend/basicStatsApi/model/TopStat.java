package com.dramelio.backend.basicStatsApi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

public final class TopStat extends GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key @JsonString
    private Long basicStatId;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String nickname;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String stat;

    /**
     * The value may be {@code null}.
     */
    public Long getBasicStatId() {
        return basicStatId;
    }

    /**
     * @param basicStatId basicStatId or {@code null} for none
     */
    public TopStat setBasicStatId(Long basicStatId) {
        this.basicStatId = basicStatId;
        return this;
    }

    /**
     * The value may be {@code null}.
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * @param nickname nickname or {@code null} for none
     */
    public TopStat setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    /**
     * The value may be {@code null}.
     */
    public String getStat() {
        return stat;
    }

    /**
     * @param stat stat or {@code null} for none
     */
    public TopStat setStat(String stat) {
        this.stat = stat;
        return this;
    }

    @Override
    public TopStat set(String fieldName, Object value) {
        return (TopStat) super.set(fieldName, value);
    }

    @Override
    public TopStat clone() {
        return (TopStat) super.clone();
    }

}
