/*
 * Builds the AddUserPetRequest message for one pet of a user: name, integer type, kind, age as
 * text, weight as a float, hobby and head image URL.
 */
package com.obravia.platform.api.request;

public class AddUserPetRequest extends Request {

    public AddUserPetRequest(String userName, String petName, int petType, String petKind,
                             String petAge, float petWeight, String petHobby, String petHeadUrl) {
        super("AddUserPetRequest");

        RequestBody body = new RequestBody();
        body.UserName = userName;
        body.PetName = petName;
        body.PetType = petType;
        body.PetKind = petKind;
        body.PetAge = petAge;
        // Weight is the only fractional number, so 4.5 keeps its fraction, while age stays
        // whatever string the caller gave.
        body.PetWeight = petWeight;
        body.PetHobby = petHobby;
        body.PetHeadUrl = petHeadUrl;
        // Assigns the inherited Body field directly, the same as this.Body in the other requests.
        Body = body;
    }

    public class RequestBody extends SessionBody {
        public String PetName;
        public int PetType;
        public String PetKind;
        public String PetAge;
        public float PetWeight;
        public String PetHobby;
        public String PetHeadUrl;
    }

}
