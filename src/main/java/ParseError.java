/**
 * Checked exception that carries a parse error message.
 */
public class ParseError extends Exception  {
	
	public ParseError(String error){
		super(error);	
	}
}
