package com.zaldefen.ulifeplus.data.bt;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

public class JSONSerializer implements Serializer {
    private final Gson gson = new Gson();

    @Override
    public byte[] serialize(Object object) {
        return gson.toJson(object).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public <T> T deserialize(Class<T> clazz, byte[] bytes) {
        return gson.fromJson(new String(bytes, StandardCharsets.UTF_8), clazz);
    }

    @Override
    public byte getSerializerAlogrithm() {
        return SerializerAlgorithm.JSON;
    }
}
