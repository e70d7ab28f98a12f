/**
 * Contract for rewriting an input formula string into another string.
 */
public interface FormulaeTransfomer {
	public String parse(String input);
}
