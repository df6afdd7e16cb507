package com.dramelio.backend.basicStatsApi;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

/**
 * Abstract model for requests to the BasicStatsApi.
 *
 */
public abstract class BasicStatsApiRequest<T>
  extends AbstractGoogleJsonClientRequest<T> {

  /**
   * Data format for the response.
   */
  @Key
  private String alt;

  /**
   * Selector specifying which fields to include in a partial response.
   */
  @Key
  private String fields;

  /**
   * API key.
   */
  @Key
  private String key;

  /**
   * OAuth 2.0 token for the current user.
   */
  @Key("oauth_token")
  private String oauthToken;

  /**
   * Returns response with indentations and line breaks.
   */
  @Key
  private Boolean prettyPrint;

  /**
   * Identifier of the user the request is made for.
   */
  @Key
  private String quotaUser;

  /**
   * IP address of the site where the request originates.
   */
  @Key
  private String userIp;

  /**
   * @param client Google client
   * @param method HTTP Method
   * @param uriTemplate Endpoint
   * @param content Post content
   * @param responseClass Return type class
   */
  public BasicStatsApiRequest(BasicStatsApi client, String method, String uriTemplate, Object content, Class<T> responseClass) {
    // Only a BasicStatsApi client is accepted here, which is what lets getAbstractGoogleClient
    // cast without a check.
    super(client, method, uriTemplate, content, responseClass);
  }

  /**
   * Data format for the response.
   */
  public String getAlt() {
    return alt;
  }

  /**
  * Data format for the response.
  */
  public BasicStatsApiRequest<T> setAlt(String alt) {
    this.alt = alt;
    // Setters return this so query parameters can be chained before the request runs.
    return this;
  }

  /**
   * Selector specifying which fields to include in a partial response.
   */
  public String getFields() {
    return fields;
  }

  /**
  * Selector specifying which fields to include in a partial response.
  */
  public BasicStatsApiRequest<T> setFields(String fields) {
    this.fields = fields;
    return this;
  }

  /**
   * API key.
   */
  public String getKey() {
    return key;
  }

  /**
  * API key.
  */
  public BasicStatsApiRequest<T> setKey(String key) {
    this.key = key;
    return this;
  }

  /**
   * OAuth 2.0 token for the current user.
   */
  public String getOauthToken() {
    return oauthToken;
  }

  /**
  * OAuth 2.0 token for the current user.
  */
  public BasicStatsApiRequest<T> setOauthToken(String oauthToken) {
    this.oauthToken = oauthToken;
    return this;
  }

  /**
   * Returns response with indentations and line breaks.
   */
  public Boolean getPrettyPrint() {
    return prettyPrint;
  }

  /**
  * Returns response with indentations and line breaks.
  */
  public BasicStatsApiRequest<T> setPrettyPrint(Boolean prettyPrint) {
    this.prettyPrint = prettyPrint;
    return this;
  }

  /**
   * Identifier of the user the request is made for.
   */
  public String getQuotaUser() {
    return quotaUser;
  }

  /**
  * Identifier of the user the request is made for.
  */
  public BasicStatsApiRequest<T> setQuotaUser(String quotaUser) {
    this.quotaUser = quotaUser;
    return this;
  }

  /**
   * IP address of the site where the request originates.
   */
  public String getUserIp() {
    return userIp;
  }

  /**
  * IP address of the site where the request originates.
  */
  public BasicStatsApiRequest<T> setUserIp(String userIp) {
    this.userIp = userIp;
    return this;
  }

  @Override
  public final BasicStatsApi getAbstractGoogleClient() {
    // The cast cannot fail because the constructor only accepts a BasicStatsApi. Final so a
    // subclass cannot return a different client type.
    return (BasicStatsApi) super.getAbstractGoogleClient();
  }

  @Override
  public BasicStatsApiRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    // Overridden only to narrow the return type, so chained calls stay on BasicStatsApiRequest;
    // the cast holds because the superclass returns this.
    return (BasicStatsApiRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public BasicStatsApiRequest<T> setRequestHeaders(HttpHeaders headers) {
    // Same return-type narrowing as setDisableGZipContent.
    return (BasicStatsApiRequest<T>) super.setRequestHeaders(headers);
  }

  @Override
  public BasicStatsApiRequest<T> set(String parameterName, Object value) {
    // A name matching one of the @Key fields above writes that field; any other name is sent as an
    // extra parameter. The cast holds because super.set returns this.
    return (BasicStatsApiRequest<T>) super.set(parameterName, value);
  }
}
