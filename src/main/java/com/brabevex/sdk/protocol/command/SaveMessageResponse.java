/*
 * Turns a stored-records reply into BluetoothSaveMessageData objects. The data starts with a
 * status byte followed by fixed-size records. parseRecords and parseRecordsOfType choose the
 * extended or legacy decoder from the shared format flag, and the OfType variants stamp each
 * record with the caller's type instead of reading one. Counts come from the low byte of the
 * length, capped by the whole records the data holds, so a short payload yields fewer records
 * rather than an out-of-range copy.
 */
package com.brabevex.sdk.protocol.command;

import com.brabevex.sdk.bean.BluetoothSaveMessageData;
import com.brabevex.sdk.protocol.Frame;
import com.brabevex.sdk.util.ByteUtil;
import com.brabevex.sdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SaveMessageResponse extends Command {
	private static final String TAG = "com.brabevex.sdk.c.a.bs";

	/**
	 * Copies the parsed command and takes the frame flag as its status.
	 */
	public SaveMessageResponse(Frame frame){
		Command command = frame.getCommand();
    	this.setLength(command.getLength());
    	this.setType(command.getType());
    	this.setCmd(command.getCmd());
    	this.setData(command.getData());
        this.setStatus(frame.getFlag());
	}

	/**
	 * Counts whole records after the status byte; null data gives 0, and 19 data bytes with 9-byte
	 * records give 2.
	 */
	private int availableRecords(int recordLen){
		byte[] data = getData();
		return data == null ? 0 : Math.max(0, (data.length - 1) / recordLen);
	}

	 /**
	  * Throws when data is null or empty.
	  */
	 public boolean isSuccess(){
			return getData()[0] == 0;
		}
	 public List<BluetoothSaveMessageData> parseRecords(){
		 return isExtended()?parseRecordsExt():parseLegacyRecords();
	 }

	private List<BluetoothSaveMessageData> parseRecordsExt(){
		int recordLen = 9;
		 // Records are 9 bytes when length−10 is a multiple of 9 no greater than 54, and 8 bytes
		 // otherwise. Length 28 gives 18, so 9-byte records and a count of 2; length 26 gives 16,
		 // so 8-byte records and a count of 2; length 82 gives 72, which is over 54, so 8-byte
		 // records and a count of 9.
		 if((getLength()- 10)%9==0 && (getLength()- 10)<=54){
			 recordLen = 9;
		 } else {
			 recordLen = 8;
		 }

		int count = ((getLength()&0xFF) - 10)/recordLen;
		count = Math.min(count, availableRecords(recordLen));
		List<BluetoothSaveMessageData> re = new ArrayList<BluetoothSaveMessageData>();
		int iter = 1;
		for(int i=0; i<count; i++){
			byte[] messageBytes = new byte[recordLen];
			System.arraycopy(this.getData(), iter, messageBytes, 0, recordLen);
			BluetoothSaveMessageData data = new BluetoothSaveMessageData();
			// Bytes 0–3 are seconds with byte 0 least significant, so 0x10, 0, 0, 0 gives 16 s,
			// stored as 16000 ms.
			long timeStamp = (((int)messageBytes[0]&0xFF) + (((int)messageBytes[1]&0xFF)<<8) + (((int)messageBytes[2]&0xFF)<<16)+ (((int)messageBytes[3]&0xFF)<<24));
			data.setLockTime(timeStamp*1000);
			data.setUserType(messageBytes[4]);
			data.setUserType2(messageBytes[5]);
			data.setType(messageBytes[6]);
			// A 9-byte record holds a two-byte user id at offset 7; an 8-byte record uses the
			// single signed byte at 7.
			if(recordLen==9){
				data.setUserId(ByteUtil.getInt2(messageBytes, 7));
			} else {
				data.setUserId(messageBytes[7]);
			}
			re.add(data);
			iter+=recordLen;
		}
		return re;
	}

	private List<BluetoothSaveMessageData> parseLegacyRecords(){
		// Legacy records are 7 bytes and the count starts from length−9, so length 23 gives 2
		// records.
		int count = ((getLength()&0xFF) - 9)/7;
		count = Math.min(count, availableRecords(7));
		List<BluetoothSaveMessageData> re = new ArrayList<BluetoothSaveMessageData>();
		int iter = 1;
		for(int i=0; i<count; i++){
			byte[] messageBytes = new byte[7];
			System.arraycopy(this.getData(), iter, messageBytes, 0, 7);
			BluetoothSaveMessageData data = new BluetoothSaveMessageData();
			long timeStamp = (((int)messageBytes[0]&0xFF) + (((int)messageBytes[1]&0xFF)<<8) + (((int)messageBytes[2]&0xFF)<<16)+ (((int)messageBytes[3]&0xFF)<<24));
			data.setLockTime(timeStamp*1000);
			// Bytes 4–5 pack the user id in the low 12 bits and the user type in the top 4, so
			// 0x3005 gives id 5 and type 3.
			int userId_type = ByteUtil.getInt2(messageBytes, 4);
			int userId = userId_type&0x0FFF;
			int userType = (userId_type&0xFFFF)>>12;
			data.setUserId(userId);
			data.setUserType(userType);
			LogUtil.d(TAG, "force: "+  (int)messageBytes[6]);
			// Byte 6 is stored as the force value.
			data.setForce(messageBytes[6]);
			re.add(data);
			iter+=7;
		}
		return re;
	}

	public List<BluetoothSaveMessageData> parseRecordsOfType(int type){
		return isExtended() ? parseRecordsOfTypeExt(type) : parseLegacyRecordsOfType(type);
	}

	/**
	 * Uses the same record-size choice and layout as parseRecordsExt, but ignores byte 6 and takes
	 * the argument as the type.
	 */
	private List<BluetoothSaveMessageData> parseRecordsOfTypeExt(int type){
		int recordLen = 9;
		if((getLength()- 10)%9==0 && (getLength()- 10)<=54){
			recordLen = 9;
		} else {
			recordLen = 8;
		}
		int count = ((getLength()&0xFF) - 10)/recordLen;
		count = Math.min(count, availableRecords(recordLen));
		List<BluetoothSaveMessageData> re = new ArrayList<BluetoothSaveMessageData>();
		int iter = 1;
		for(int i=0; i<count; i++){
			byte[] messageBytes = new byte[recordLen];
			System.arraycopy(this.getData(), iter, messageBytes, 0, recordLen);
			BluetoothSaveMessageData data = new BluetoothSaveMessageData();
			LogUtil.d(TAG, "type: "+  type);
			data.setType(type);
			long timeStamp = (((int)messageBytes[0]&0xFF) + (((int)messageBytes[1]&0xFF)<<8) + (((int)messageBytes[2]&0xFF)<<16)+ (((int)messageBytes[3]&0xFF)<<24));
			LogUtil.d(TAG, "time: "+  timeStamp);
			data.setLockTime(timeStamp*1000);
			data.setUserType(messageBytes[4]);
			data.setUserType2(messageBytes[5]);
			if(recordLen==9){
				data.setUserId(ByteUtil.getInt2(messageBytes, 7));
			} else {
				data.setUserId(messageBytes[7]);
			}
			re.add(data);
			iter+=recordLen;
		}
		return re;
	}

	/**
	 * Decodes as parseLegacyRecords does and also sets the given type on each record.
	 */
	private List<BluetoothSaveMessageData> parseLegacyRecordsOfType(int type){
		int count = ((getLength()&0xFF) - 9)/7;
		count = Math.min(count, availableRecords(7));
		List<BluetoothSaveMessageData> re = new ArrayList<BluetoothSaveMessageData>();
		int iter = 1;
		for(int i=0; i<count; i++){
			byte[] messageBytes = new byte[7];
			System.arraycopy(this.getData(), iter, messageBytes, 0, 7);
			BluetoothSaveMessageData data = new BluetoothSaveMessageData();
			LogUtil.d(TAG, "type: "+  type);
			data.setType(type);
			long timeStamp = (((int)messageBytes[0]&0xFF) + (((int)messageBytes[1]&0xFF)<<8) + (((int)messageBytes[2]&0xFF)<<16)+ (((int)messageBytes[3]&0xFF)<<24));
			LogUtil.d(TAG, "time: "+  timeStamp);
			data.setLockTime(timeStamp*1000);
			int userId_type = ByteUtil.getInt2(messageBytes, 4);
			int userId = userId_type&0x0FFF;
			int userType = (userId_type&0xFFFF)>>12;
			LogUtil.d(TAG, "userId: "+  userId);
			LogUtil.d(TAG, "userType: "+  userType);
			data.setUserId(userId);
			data.setUserType(userType);
			LogUtil.d(TAG, "force: "+  (int)messageBytes[6]);
			data.setForce(messageBytes[6]);
			re.add(data);
			iter+=7;
		}
		return re;
	}
}
