package com.obravia.platform.api.response;

/**
 * Body fields that replies to session requests carry back.
 */
public class SessionResponseBody {
    public String SessionId;
    public String UserName;
}
