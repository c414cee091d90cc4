/*
 * Reads a lock-parameters reply. The first data byte is a status, where 0 means success; after it
 * come 3-byte entries, each an id byte followed by a 2-byte value. parseParams maps the ids it
 * recognises to their values.
 */
package com.brabevex.sdk.protocol.command;

import com.brabevex.sdk.bean.LockParamsType;
import com.brabevex.sdk.protocol.Frame;

import java.util.HashMap;
import java.util.Map;

public class LockParamsResponse extends Command {
	public boolean isSuccess(){
		return getData()[0] == 0;
	}
	
	@Override
	public byte getStatus(){
		return super.getStatus();
	}

	public LockParamsResponse(Frame frame){
		Command command = frame.getCommand();
    	this.setLength(command.getLength());
    	this.setType(command.getType());
    	this.setCmd(command.getCmd());
    	this.setData(command.getData());
        this.setStatus(frame.getFlag());
	}

	public Map<LockParamsType, byte[]> parseParams(){
        // Count comes from the low length byte minus 9, capped by the whole entries in the data:
        // length 18 with 10 data bytes gives 3. Unknown ids still advance by 3, and a repeated id
        // keeps its last value.
        int count = ((getLength()&0xFF) - 9)/3;
        int available = getData() == null ? 0 : Math.max(0, (getData().length - 1) / 3);
        count = Math.min(count, available);
        int iter = 1;
        Map<LockParamsType, byte[]> re = new HashMap<LockParamsType, byte[]>();
        for(int i=0; i<count; i++){
            LockParamsType lpt = LockParamsType.fromValue(getData()[iter]&0xFF);
            if(lpt!=null){
                byte[] data = new byte[2];
                System.arraycopy(this.getData(), iter+1, data, 0, 2);
                re.put(lpt, data);
            }
            iter+=3;
        }
        return re;
	}
}
