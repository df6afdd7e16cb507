/*
 * Builds typed requests against the stats server's REST endpoints on top of the Google API client
 * library. Each public method creates one inner request object and returns it without sending it;
 * the caller sends it with execute. Each request object carries its HTTP method, path template,
 * optional JSON body and response type, and the client's initialize hook has already run on it.
 * Placeholders such as {perDeviceId} in a path are filled from the request's @Key field of the
 * same name. Builder sets the default root URL and service path, and setRootUrl can point the
 * client elsewhere before build.
 */
package com.dramelio.backend.basicStatsApi;

import com.dramelio.backend.basicStatsApi.model.AdPollData;
import com.dramelio.backend.basicStatsApi.model.PrideRixRequest;
import com.dramelio.backend.basicStatsApi.model.PrideRixResult;
import com.dramelio.backend.basicStatsApi.model.UserData;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;

/**
 * Client of the stats server. Each request names its REST path under the root URL plus
 * {@link #DEFAULT_SERVICE_PATH}; the path parameters are the @Key fields of the request.
 */
public class BasicStatsApi extends AbstractGoogleJsonClient {

  /**
   * Root URL the Builder starts from; setRootUrl replaces it before build, and request paths
   * resolve under it plus the service path.
   */
  public static final String DEFAULT_ROOT_URL = "https://stats-backend.example/_ah/api/";

  public static final String DEFAULT_SERVICE_PATH = "basicStatsApi/v1/";

  /**
   * Package-private, so a client is made only through Builder.build, which hands the base client
   * its transport, JSON factory and URLs.
   */
  BasicStatsApi(Builder builder) {
    super(builder);
  }

  /**
   * Creates a user with a new perDeviceId.
   */
  public CreateUser createUser() throws java.io.IOException {
    CreateUser result = new CreateUser();
    // initialize lets the client's request initializer, if one is set, adjust the request before
    // the caller executes it; every factory method below does the same.
    initialize(result);
    return result;
  }

  public class CreateUser extends BasicStatsApiRequest<UserData> {

    private static final String REST_PATH = "user";

    protected CreateUser() {
      // A null content means the POST has no body; the server's answer is parsed into UserData.
      super(BasicStatsApi.this, "POST", REST_PATH, null, UserData.class);
    }
  }

  /**
   * Reads the user of a perDeviceId; isIdUnknown is true when the server does not know it.
   */
  public GetUserData getUserData(Long perDeviceId) throws java.io.IOException {
    GetUserData result = new GetUserData(perDeviceId);
    initialize(result);
    return result;
  }

  public class GetUserData extends BasicStatsApiRequest<UserData> {

    private static final String REST_PATH = "user/{perDeviceId}";

    /**
     * Matched by name to the {perDeviceId} placeholder of REST_PATH when the URL is built, so the
     * field name must stay equal to the placeholder.
     */
    @Key
    private Long perDeviceId;

    protected GetUserData(Long perDeviceId) {
      super(BasicStatsApi.this, "GET", REST_PATH, null, UserData.class);
      this.perDeviceId = perDeviceId;
    }
  }

  /**
   * First upload of a nickname's stats; the answer carries the new perDeviceId.
   */
  public InsertPrideRix insertPrideRix(String nickname, PrideRixRequest content) throws java.io.IOException {
    InsertPrideRix result = new InsertPrideRix(nickname, content);
    initialize(result);
    return result;
  }

  public class InsertPrideRix extends BasicStatsApiRequest<UserData> {

    private static final String REST_PATH = "prideRix/{nickname}";

    @Key
    private String nickname;

    protected InsertPrideRix(String nickname, PrideRixRequest content) {
      // The PrideRixRequest goes as the JSON body, while nickname fills the path.
      super(BasicStatsApi.this, "POST", REST_PATH, content, UserData.class);
      this.nickname = nickname;
    }
  }

  /**
   * Replaces the stats uploaded before under a perDeviceId.
   */
  public UpdatePrideRix updatePrideRix(String nickname, Long perDeviceId, PrideRixRequest content) throws java.io.IOException {
    UpdatePrideRix result = new UpdatePrideRix(nickname, perDeviceId, content);
    initialize(result);
    return result;
  }

  public class UpdatePrideRix extends BasicStatsApiRequest<UserData> {

    private static final String REST_PATH = "prideRix/{nickname}/{perDeviceId}";

    @Key
    private String nickname;

    @Key
    private Long perDeviceId;

    protected UpdatePrideRix(String nickname, Long perDeviceId, PrideRixRequest content) {
      // Both fields fill the two-segment path, and content travels as the PUT body.
      super(BasicStatsApi.this, "PUT", REST_PATH, content, UserData.class);
      this.nickname = nickname;
      this.perDeviceId = perDeviceId;
    }
  }

  /**
   * Rankings of every difficulty and period.
   */
  public GetPrideRix getPrideRix() throws java.io.IOException {
    GetPrideRix result = new GetPrideRix();
    initialize(result);
    return result;
  }

  public class GetPrideRix extends BasicStatsApiRequest<PrideRixResult> {

    private static final String REST_PATH = "prideRix";

    protected GetPrideRix() {
      super(BasicStatsApi.this, "GET", REST_PATH, null, PrideRixResult.class);
    }
  }

  /**
   * Counts one answer ("banner", "none" or "interstitial") of the ad poll.
   */
  public UpdateAdPollData updateAdPollData(String choice) throws java.io.IOException {
    UpdateAdPollData result = new UpdateAdPollData(choice);
    initialize(result);
    return result;
  }

  public class UpdateAdPollData extends BasicStatsApiRequest<AdPollData> {

    private static final String REST_PATH = "adPollData/{choice}";

    @Key
    private String choice;

    protected UpdateAdPollData(String choice) {
      // The choice travels only in the path; this PUT has no body and its response is parsed as
      // AdPollData.
      super(BasicStatsApi.this, "PUT", REST_PATH, null, AdPollData.class);
      this.choice = choice;
    }
  }

  public static final class Builder extends AbstractGoogleJsonClient.Builder {

    public Builder(HttpTransport transport, JsonFactory jsonFactory, HttpRequestInitializer httpRequestInitializer) {
      // The final false turns off the library's legacy data wrapper, so bodies are read and
      // written as plain JSON objects.
      super(transport, jsonFactory, DEFAULT_ROOT_URL, DEFAULT_SERVICE_PATH, httpRequestInitializer, false);
    }

    @Override
    public BasicStatsApi build() {
      return new BasicStatsApi(this);
    }

    @Override
    public Builder setRootUrl(String rootUrl) {
      // Narrows the return type so a chain of Builder calls reaches build without a cast.
      return (Builder) super.setRootUrl(rootUrl);
    }
  }
}
