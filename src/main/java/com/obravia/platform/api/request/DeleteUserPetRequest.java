/*
 * Builds the DeleteUserPetRequest message for a user's pet given by its integer id.
 */
package com.obravia.platform.api.request;

public class DeleteUserPetRequest extends Request {
    public DeleteUserPetRequest(String userName, int petId) {
        super("DeleteUserPetRequest");

        Body body = new Body();
        body.UserName = userName;
        body.PetId = petId;
        this.Body = body;
    }

    public class Body extends SessionBody {
        int PetId;
    }
}
