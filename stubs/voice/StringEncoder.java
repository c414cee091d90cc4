// Stand-in for the sound-wave pairing SDK's voice.StringEncoder: turns text into the bytes it sends and back.
package voice;

public interface StringEncoder {
    byte[] string2Bytes(String data);

    String bytes2String(byte[] data, int offset, int count);
}
