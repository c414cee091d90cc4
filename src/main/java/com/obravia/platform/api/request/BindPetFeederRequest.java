/*
 * Builds the BindPetFeederRequest message that ties a feeder, by id and display name, to a user's
 * pet given by its integer id.
 */
package com.obravia.platform.api.request;

public class BindPetFeederRequest extends Request {

    public BindPetFeederRequest(String userName, int petId, String feederId, String feederName) {
        super("BindPetFeederRequest");

        RequestBody body = new RequestBody();
        body.UserName = userName;
        // PetId is an int, the same kind of id DeleteUserPetRequest takes.
        body.PetId = petId;
        body.FeederId = feederId;
        body.FeederName = feederName;
        Body = body;
    }

    public class RequestBody extends SessionBody {
        public int PetId;
        public String FeederId;
        public String FeederName;
    }
}
