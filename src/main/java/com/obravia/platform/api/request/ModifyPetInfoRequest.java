package com.obravia.platform.api.request;

public class ModifyPetInfoRequest extends Request {

    /**
     * @param userName userName
     * @param petId petId
     * @param petName petName
     * @param petType petType
     * @param petKind petKind
     * @param petAge petAge
     * @param petWeight petWeight
     * @param petHobby petHobby
     * @param petHeadUrl petHeadUrl
     */
    public ModifyPetInfoRequest(String userName, int petId, String petName, int petType,
            String petKind, String petAge, float petWeight, String petHobby,
            String petHeadUrl) {
        // Every field is copied unchecked; petAge is a string while petWeight is a float.
        super("ModifyPetInfoRequest");
        Body Body = new Body();
        Body.UserName = userName;
        Body.PetId = petId;
        Body.PetName = petName;
        Body.PetType = petType;
        Body.PetKind = petKind;
        Body.PetAge = petAge;
        Body.PetWeight = petWeight;
        Body.PetHobby = petHobby;
        Body.PetHeadUrl = petHeadUrl;

        this.Body = Body;
    }

    /**
     * Extends SessionBody; UserName is inherited and set from the first argument.
     */
    public class Body extends SessionBody {
        String PetAge;
        String PetHeadUrl;
        String PetHobby;
        int PetId;
        String PetKind;
        String PetName;
        int PetType;
        float PetWeight;
    }
}
