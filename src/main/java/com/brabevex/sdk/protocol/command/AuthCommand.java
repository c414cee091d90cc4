/*
 * Builds an authorization payload: key id, key type, start and end seconds, then 0xFF, giving 18
 * bytes in extended format or 20 in legacy.
 */
package com.brabevex.sdk.protocol.command;

import com.brabevex.sdk.util.ByteUtil;

import java.util.Arrays;
import java.util.Calendar;

public class AuthCommand extends Command {

   /** keyId: 8 bytes, padded with '0'    keyType: 2 permanent, 4 temporary    startTime: ms, 0 for now    endTime: ms, 0 gives 0xFFFFFFFF */
   public AuthCommand(String keyId, int keyType, long startTime, long endTime){
       super();
       setType((byte) 4);
       setCmd((byte) 14);
       // The format is read here once, so the payload size follows the shared flag at construction
       // time.
       int length = isExtended()?18:20;
       byte[] data = new byte[length];
       byte[] keyId8 = new byte[8];
       byte[] ids = ByteUtil.hexStringToBytes(keyId);
       // Ids shorter than 8 bytes are padded with 0x30; longer ones are cut to their first 8
       // bytes.
       if(ids.length<8){
    	   Arrays.fill(keyId8, (byte)(0x30));
    	   System.arraycopy(ids, 0, keyId8, 0, ids.length);
       } else {
    	   System.arraycopy(ids, 0, keyId8, 0, 8);
       }
       System.arraycopy(keyId8, 0, data, 0, 8);
       data[8] = (byte) keyType;
       
       if(startTime==0){
    	   startTime = Calendar.getInstance().getTimeInMillis();
       }
       // Milliseconds become seconds and are then cast to int, so 90500 becomes 90; a startTime of
       // 0 has already been replaced by the current time.
       byte[] startTimeArray = ByteUtil.getByteArrayOfInt((int)(startTime/1000));
       System.arraycopy(startTimeArray, 0, data, 9, startTimeArray.length);
       byte[] endTimeArray = (endTime==0)?(new byte[]{(byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF}):ByteUtil.getByteArrayOfInt((int)(endTime/1000));
       System.arraycopy(endTimeArray, 0, data, 13, endTimeArray.length);

	   // The extended layout drops the two zero bytes, so the 0xFF lands at 17 instead of 19.
	   if(isExtended()){
		   data[17] =(byte)0xFF;
	   } else {
		   // Legacy format only: offsets 17 and 18 are filled with the encoding of 0.
		   byte[] byteInt = ByteUtil.getByteArrayOfInt2(0);
		   System.arraycopy(byteInt, 0, data, 17, byteInt.length);
		   data[19] =(byte)0xFF;
	   }

       setDataAndLength(data);
   }
}
