/*
 * Copies a parsed response, sets success from the first data byte being 0, and extracts text from
 * the bytes after that status byte.
 */
package com.brabevex.sdk.protocol.command;

public class TextResponse extends Command {
	
	private static final String TAG = BaseResponse2.class.getName();
	private boolean success;
	public boolean isSuccess(){
		return success;
	}
    public TextResponse(Command resp){
    	this.setLength(resp.getLength());
    	this.setType(resp.getType());
    	this.setCmd(resp.getCmd());
    	this.setData(resp.getData());
			if (getData()[0] == 0){
				success = true;
			}else {
				success = false;
			}
    }
    
    public String getText(){
        // Data shorter than 16 bytes gives "". Otherwise the text length is the low length byte
        // minus 10 (extended) or 9 (legacy), capped at data length−1: extended length 30 with 21
        // data bytes gives 20. The bytes are decoded with the platform charset.
        int length = withExtraByte(9);
    	if(this.getData()==null || this.getData().length<16){
    		return "";
    	}
    	else{
    		int textLength = Math.min((this.getLength()&0xFF) - length, this.getData().length - 1);
    		if(textLength < 0){
    			return "";
    		}
    		byte[] bytes = new byte[textLength];
    		System.arraycopy(this.getData(), 1, bytes, 0, textLength);    		
    		return new String(bytes);
    	}
    }

}
