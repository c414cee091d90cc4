/*
 * Wraps a Command into an encrypted frame and unwraps received frames back into one. encode takes
 * the command's bytes, zero-pads them to a 16-byte multiple and encrypts them with the key. It
 * then adds head, flag, a two-byte total length, an XOR checksum and the tail byte -2. decode runs
 * these steps backwards and returns null on any failed check. The static extendedFormat flag,
 * written by the version constructor, is read by every Command, and its value at the moment a
 * command is built, encoded or parsed decides that command's inner layout.
 */
package com.brabevex.sdk.protocol;

import android.text.TextUtils;

import com.brabevex.sdk.protocol.command.Command;
import com.brabevex.sdk.util.ByteUtil;
import com.brabevex.sdk.util.EncryptUtil;
import com.brabevex.sdk.util.LogUtil;

/**
 * 蓝牙协议 帧格式描述 头：1byte 标志：1byte 长度：2byte（整帧长度，包括头和尾，单位byte） 加密数据  : nbyte 效验码：1byte
 * 尾：1byte
 */
public class Frame {

	private static final String TAG = "com.brabevex.sdk.c.b";

	//变量
	private byte head;
	private byte tail;
	private int frameLength;
	private byte flag;
	private byte checksum;
	private Command command;
	private byte[] rawData;
	 /**
	  * Process-wide: written on each version-constructor call and read by Command.isExtended.
	  */
	 public static boolean extendedFormat=true;


	public Frame() {
		tail= -2;
		flag=0x00;
	}
	public Frame(byte[] frame) {
		head = frame[0];
		tail= -2;
		flag=0x00;
	}



	public Frame(Command command, String version){
		this();
		// 版本低于2.0使用旧帧头
		if(TextUtils.isEmpty(version)||Double.parseDouble(version)<2.0){
			   extendedFormat = false;
			   this.head = -4;
		} else {
			   extendedFormat = true;
			   this.head = -3;
		}
		this.command = command;
		if(command!=null){
			// The status is copied once here, so changing it on the command afterwards leaves the
			// flag unchanged.
			this.flag = command.getStatus();
		}
	}
	
	
	public byte[] encode(byte[] key){
		if(command==null){
			return null;
		}
		// This log line calls toBytes separately, which draws its own sequence value.
		LogUtil.d(TAG, "getBytes"+ EncryptUtil.bytes2HexString(command.toBytes()));
		byte[] data = BleConstants.encrypt(padToBlock(command.toBytes()), key);
		// Six framing bytes are head, flag, two length bytes, checksum and tail, so 16 encrypted
		// bytes give a 22-byte frame.
		frameLength = data.length + 6;
		checksum = computeChecksum(data);
		
		byte[] ret = new byte[frameLength];
		ret[0] = head;
		ret[1] = flag;
		byte[] length = ByteUtil.getByteArrayOfInt2(frameLength);
		System.arraycopy(length, 0, ret, 2, length.length);
		System.arraycopy(data, 0, ret, 4, data.length);
		ret[frameLength-2] = checksum;
		ret[frameLength-1] = tail;
		return ret;
	}

	/**
	 * Reads frameLength, so that field must be set before the call, as encode and decode both do.
	 */
	public byte computeChecksum(byte[] encryptedData) {
		byte[] length = ByteUtil.getByteArrayOfInt2(frameLength);
		checksum = (byte) (flag^length[0]^length[1]);
		for (int i = 0; i < encryptedData.length; i++) {
			checksum = (byte) (checksum^encryptedData[i]);
		}
		return checksum;
	}
	
	/**
	 * Returns the input array itself when its length is a multiple of 16, including 0; otherwise
	 * returns a zero-filled copy, so 10 bytes become 16 and 17 become 32.
	 */
	public byte[] padToBlock(byte[] input){
		int size = 16;
		int len = input.length;
		if(len%size==0){
			return input;
		}
		int tar = (len/size +1)*size;
		byte[] re = new byte[tar];
		System.arraycopy(input, 0, re, 0, len);
		for(int i=len; i<tar; i++){
			re[i] = 0;
		}
		return re;
	}
	
	/**标志*/
	public byte getFlag() {
		return flag;
	}
	public void setFlag(byte flag) {
		this.flag = flag;
	}
	
	/**帧长度*/
	public int getLength() {
		return frameLength;
	}
	public void setLength(int len) {
		this.frameLength = len;
	}
	
	/**命令*/
	public Command getCommand() {
		return command;
	}
	public void setCommand(Command command) {
		this.command = command;
	}
	/**命令 (LockBluetoothService reads it under this name)*/
	public Command getMessage() {
		return command;
	}

	/**The received frame bytes, set by decode*/
	public byte[] getRawData() {
		return rawData;
	}
	
	/**从字节数据解析Frame*/
	public static Frame decode(byte[] frame, byte[] key){
		if(frame == null || frame.length < 6){
			return null;
		}
		// Either head is accepted; the inner layout still follows the static flag, not this byte.
		if((frame[0] != -3 && frame[0] != -4) || frame[frame.length-1] != -2){
			return null;
		}
		Frame f = new Frame(frame);
		f.rawData = frame;
		f.setFlag(frame[1]);
		f.setLength(ByteUtil.getInt2(frame, 2));
		// The declared length must lie between 6 and the received size, so the copy of length−6
		// bytes from offset 4 stays in range.
		if(f.getLength() < 6 || f.getLength() > frame.length){
			return null;
		}
		
		byte[] data = new byte[f.getLength() - 6];
		try{
			System.arraycopy(frame, 4, data, 0, f.getLength() - 6);
			
			LogUtil.d(TAG, "data key length: "+ (key == null ? 0 : key.length));
			f.setCommand(Command.parse(BleConstants.decrypt(data, key)));
			if(f.getCommand() == null){
				return null;
			}
			// The checksum is compared only after decryption and parsing succeed; a mismatch, a
			// null command or any exception yields null.
			byte check = f.computeChecksum(data);
			if(check==frame[f.getLength() - 2]){
				return f;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
