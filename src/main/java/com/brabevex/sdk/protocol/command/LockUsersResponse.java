/*
 * Reads a lock-users reply: a status byte, 0 for success, then fixed-size user records that
 * parseUsers passes to LockUser.fromBytes with the current format flag.
 */
package com.brabevex.sdk.protocol.command;

import com.brabevex.sdk.bean.LockUser;
import com.brabevex.sdk.protocol.Frame;

import java.util.ArrayList;
import java.util.List;

public class LockUsersResponse extends Command {
	public boolean isSuccess(){
		return getData()[0] == 0;
	}

	@Override
	public byte getStatus(){
		return super.getStatus();
	}

	public LockUsersResponse(Frame frame){
		Command command = frame.getCommand();
    	this.setLength(command.getLength());
    	this.setType(command.getType());
    	this.setCmd(command.getCmd());
    	this.setData(command.getData());
        this.setStatus(frame.getFlag());
	}

	public List<LockUser> parseUsers(){
		List<LockUser> users = new ArrayList<LockUser>();
        int len = 0;
        if(isExtended()){
            // Records are 22 bytes in extended format and 16 in legacy.
            len = 22;
        } else {
            len = 16;
        }
        // Count comes from the low length byte minus 9, capped by the whole records after the
        // status byte: extended length 53 with 45 data bytes gives 2.
        int count = ((getLength()&0xFF) - 9)/len;
        int available = getData() == null ? 0 : Math.max(0, (getData().length - 1) / len);
        count = Math.min(count, available);
        int iter = 1;
        for(int i=0; i<count; i++){
            byte[] data = new byte[len];
            System.arraycopy(this.getData(), iter, data, 0, len);
            users.add(LockUser.fromBytes(data, isExtended()));
            iter += len;
        }
        return users;
	}
}
