/*
 * Checked exception that keeps the function name and message in public fields, read back for
 * logging.
 */
package com.bratevia.game.exception;

public class GameException extends Exception {

	private static final long serialVersionUID = 8247972121470594664L;
	
	public String message;
	public String function;
	
	public GameException(String functionstr,String messagestr){
		    super(messagestr);
		    function = functionstr;
		    message = messagestr;
		
	}

}
