/*
 * Plain holder for a prompt sound's id, description, language, URL, checksum and length.
 */
package com.obravia.platform.api.domain;

/**
 * 平台提供的一段提示音
 */
public class VoiceInfo {
    public int voicePlayId;
    public String describe;
    public String playLanguage;
    public String voiceUrl;
    public String voiceMD5;
    public int voiceTimeLength;
}
