/*
 * Holds one protocol message and converts it to and from its plain byte form. The layout is two
 * length bytes, a sequence value at offset 2, type at 6, cmd at 7 and data from 8. In extended
 * format a check byte ends the message, making the header 9 bytes instead of 8. Subclasses set
 * type, cmd and data and call setDataAndLength, whose stored length toBytes depends on. Every path
 * reads the format from Frame.extendedFormat at the moment it runs.
 */
package com.brabevex.sdk.protocol.command;

import com.brabevex.sdk.ble.SequenceCounter;
import com.brabevex.sdk.protocol.Frame;
import com.brabevex.sdk.util.ByteUtil;
import com.brabevex.sdk.util.LogUtil;

import java.io.Serializable;

public class Command  implements Serializable {

	private static final String TAG = "com.brabevex.sdk.c.a.au";
		
	/**包含头和尾*/
	private int length;
	private byte type;
    private byte cmd;
    private byte status = 0x00;
	private byte[] data;
	/**
	 * Overwritten on every toBytes call with the sequence value just drawn.
	 */
	private byte[] nonce;
		
	public int getLength() {
		return length;
	}
	public void setLength(int length) {
		this.length = length;
	}
	
		
	public byte getType() {
		return type;
	}
	public void setType(byte type) {
		this.type = type;
	}
	/**The type byte, which LockBluetoothService calls the category*/
	public byte getCategory() {
		return type;
	}
	
		
	public byte getCmd() {
		return cmd;
	}
	public void setCmd(byte cmd) {
		this.cmd = cmd;
	}
	
	
	/**默认是0*/
	public byte getStatus(){
		return status;
	}
	public void setStatus(byte status){
		this.status = status;
	}
	
	
	public byte[] getData() {
		return data;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
   
    
    /**
     * Reads the shared Frame flag on each call rather than keeping a copy.
     */
    public boolean isExtended(){
    	if(Frame.extendedFormat){return true;}
    	return false;
    }

    /**
     * Adds one for the extended check byte: 9 gives 10 in extended format and stays 9 in legacy.
     */
    public int withExtraByte(int i){
    	  return  isExtended()?i+1:i;
    }
    /**
     * One data byte gives length 10 in extended format and 9 in legacy; null or empty data gives
     * the header size alone.
     */
    public void setDataAndLength(byte[] data){
        this.data=data;
        int baseLength = headerSize();
    	if(data==null||data.length==0){
    		setLength(baseLength);
    	} else {
    		setLength(baseLength + data.length);
    	}
    }
    private int headerSize(){
    	  return isExtended()?9:8;
    }
	
	public byte[] toBytes(){
		LogUtil.d(TAG, "getBytes == length : "+ getLength());
		byte[] lengthBytes = ByteUtil.getByteArrayOfInt2(getLength());
		byte[] re = new byte[getLength()];

		int baseLength = headerSize();

		// A length shorter than the header yields an all-zero array of that length with nothing
		// written into it.
		if(getLength() < baseLength) return re;
		System.arraycopy(lengthBytes, 0, re, 0, lengthBytes.length);

		// Each call takes the next sequence value, so two toBytes calls on one command produce
		// different bytes.
		int n = SequenceCounter.next();
		nonce = ByteUtil.getByteArrayOfInt(n);
        System.arraycopy(nonce, 0, re, 2, nonce.length);

		re[6] = type;
		re[7] = cmd;

		if(data!=null&&data.length>0){
			System.arraycopy(data, 0, re, 8, data.length);
		}
		// 扩展格式最后一个字节为校验码
		if(isExtended()) {
			// With null data the check byte written is -1.
			byte check = computeCheck(data);
			re[getLength() - 1] = check;
		}
		return re;
	}
	public static Command parse(byte[] decrypted){
		LogUtil.d(TAG, "data decrypt res: "+ ByteUtil.bytesToHex(decrypted));
		
		// Fewer than 8 bytes cannot hold length, sequence, type and cmd. A length beyond the
		// buffer is rejected, while a shorter one is expected because the decrypted buffer keeps
		// its block padding.
		if(decrypted == null || decrypted.length < 8){
			return null;
		}
		Command re = new Command();
		byte[] lengthBytes = new byte[2];
		System.arraycopy(decrypted, 0, lengthBytes, 0, 2);
		re.setLength(ByteUtil.getInt2(lengthBytes, 0));
		if(re.getLength() < 0 || re.getLength() > decrypted.length){
			return null;
		}

        re.setType(decrypted[6]);
        re.setCmd(decrypted[7]);
        
        // Length, type and cmd are set first because computeCheck reads them. Extended data spans
        // offset 8 to length−2, so length 12 gives 3 bytes checked against byte 11; a failed check
        // keeps the command but drops its data.
        if(re.isExtended()){
            if(re.getLength()<=9){
                re.setData(null);
            } else {
                byte[] byteData = new byte[re.getLength() - 9];
                System.arraycopy(decrypted, 8, byteData, 0, re.getLength() -9);
                byte check = re.computeCheck(byteData);
                if(check != decrypted[re.getLength()-1]){
                    re.setData(null);
                } else {
                    re.setData(byteData);
                }
            }
        } else {
            // Legacy data spans offset 8 to length−1 and has no check.
            if(re.getLength()<=8){
                re.setData(null);
            } else {
                byte[] byteData = new byte[re.getLength() - 8];
                System.arraycopy(decrypted, 8, byteData, 0, re.getLength() -8);
                re.setData(byteData);
            }
        }

		return re;
	}
	
	/**
	 * XOR of both length bytes, cmd, type and every data byte.
	 */
	public byte computeCheck(byte[] data){
		if(data==null){
			return -1;
		}
		byte[] lengthBytes = ByteUtil.getByteArrayOfInt2(length);
        byte check = (byte) (lengthBytes[0]^lengthBytes[1]);
        check = (byte) (check^cmd^type);
        for(int i=0; i<data.length; i++){
            check = (byte) (check^data[i]);
        }
        LogUtil.d(TAG, "check: "+ check);
        return check; 	
	}
}
