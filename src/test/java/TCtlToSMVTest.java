/*
 * Checks that TCtlToSMV turns trust formulas into SMV SPEC lines. Tp(i,j,x,y) becomes (x) & (!y) &
 * EX over the label alpha-i-alpha-j & AX(label -> y). Tc also adds & (x) to the label in both EX
 * and AX. A nested call is expanded in place without its own SPEC prefix or semicolon. Connectives
 * are rewritten and EF/AF get a space before their operand.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

public class TCtlToSMVTest {

	private final FormulaeTransfomer transformer = new TCtlToSMV();

	@Test
	public void mainPrintsTheTranslatedFormula() {
		// System.out is swapped for a buffer to catch main's output and restored in finally, so
		// later tests still print even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			TCtlToSMV.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// trim drops the trailing line end before comparing.
		assertEquals("SPEC (psi) & (!phi) & EX (alpha-i-alpha-j & (psi)) & AX((alpha-i-alpha-j & (psi)) -> phi);",
				buffer.toString().trim());
	}

	@Test
	public void translatesTrustCalls() {
		assertEquals("SPEC (x) & (!y) & EX (alpha-i-alpha-j) & AX(alpha-i-alpha-j -> y);",
				transformer.parse("Tp(i,j,x,y)"));
		assertEquals("SPEC (x) & (!y) & EX (alpha-i-alpha-j & (x)) & AX((alpha-i-alpha-j & (x)) -> y);",
				transformer.parse("Tc(i,j,x,y)"));
		String inner = "(y) & (!z) & EX (alpha-k-alpha-l) & AX(alpha-k-alpha-l -> z)";
		// The inner Tp translation appears twice, inside the negation and after the AX arrow.
		assertEquals("SPEC (x) & (!" + inner + ") & EX (alpha-i-alpha-j) & AX(alpha-i-alpha-j -> " + inner + ");",
				transformer.parse("Tp(i,j,x,Tp(k,l,y,z))"));
		String tc = "(y) & (!z) & EX (alpha-k-alpha-l & (y)) & AX((alpha-k-alpha-l & (y)) -> z)";
		// A nested call in the third argument is wrapped in parentheses like any plain operand.
		assertEquals("SPEC (" + tc + ") & (!w) & EX (alpha-i-alpha-j) & AX(alpha-i-alpha-j -> w);",
				transformer.parse("Tp(i,j,Tc(k,l,y,z),w)"));
		// "a OR b" becomes "a  |  b" with two spaces on each side, since the spaces around OR are
		// kept.
		assertEquals("SPEC (a  |  b) & (!y) & EX (alpha-i-alpha-j) & AX(alpha-i-alpha-j -> y);",
				transformer.parse("Tp(i,j,a OR b,y)"));
	}

	@Test
	public void keepsTheClosingParenthesisOfABracketedPhi() {
		// A bracketed phi keeps its own parentheses, which gives (!(a)) and -> (a).
		assertEquals("SPEC (x) & (!(a)) & EX (alpha-i-alpha-j) & AX(alpha-i-alpha-j -> (a));",
				transformer.parse("Tp(i,j,x,(a))"));
		assertEquals("SPEC (x) & (!(a  |  b)) & EX (alpha-i-alpha-j & (x)) & AX((alpha-i-alpha-j & (x)) -> (a  |  b));",
				transformer.parse("Tc(i,j,x,(a OR b))"));
	}

	@Test
	public void rewritesConnectivesAndSpacesFutureOperators() {
		// Upper and lower case "and" both become &.
		assertEquals("SPEC a  &  b  &  c  |  d;", transformer.parse("a AND b and c OR d"));
		assertEquals("SPEC EF p & AF q;", transformer.parse("EFp & AFq"));
		// Empty input gives an empty string, with no SPEC prefix.
		assertEquals("", transformer.parse(""));
	}

	@Test
	public void correctParentheseComparesCounts() {
		TCtlToSMV t = new TCtlToSMV();
		// Three opening and three closing parentheses, so this is true. The next line has two
		// opening and one closing, so it is false.
		assertTrue(t.correctParenthese("AX((a) -> b)"));
		assertFalse(t.correctParenthese("AX((a -> b)"));
	}
}
