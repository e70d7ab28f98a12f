/**
 * Turns formulas written with Tp(i,j,psi,phi) and Tc(i,j,psi,phi) calls into an SMV SPEC line.
 * action prefixes "SPEC", replaces ']' and the AND/OR words with symbols, then expands every Tp
 * call and afterwards every remaining Tc call. Each call is expanded by splicing the text from Tp
 * or Tc in place of the call. parseTp first hands the tail of the string to parseTc, so Tc calls
 * inside a Tp are expanded before its arguments are split.
 */
public class TCtlToSMV implements FormulaeTransfomer {
	@Override
	public String parse(String input) {
		return action(input);
	}

	/**
	 * Arguments are pasted in as they are, psi in parentheses. Tp("a","b","x","y") begins
	 * "(x) & (!y) & EX (alpha-a-alpha-b)".
	 */
	public String Tp(String i, String j, String psi, String phi) {
		return "(" + psi + ") & (!" + phi + ") & EX (alpha-" + i + "-alpha-" + j + ") & AX(alpha-" + i + "-alpha-" + j + " -> "
				+ phi + ")";
	}

	/**
	 * Same shape as Tp, but psi is also required in the successor: it joins the alpha label inside
	 * EX and appears in the premise of the AX implication.
	 */
	public String Tc(String i, String j, String psi, String phi) {
		return "(" + psi + ") & (!" + phi + ") & EX (alpha-" + i + "-alpha-" + j + " & (" + psi + ")) & AX((alpha-" + i
				+ "-alpha-" + j + " & (" + psi + ")) -> " + phi + ")";
	}

	/**
	 * Replaces every Tp call in s with Tp's text and returns s unchanged if it has none. i, j and
	 * psi each end at the next comma, so they must hold no comma; phi runs from after the third
	 * comma to its matching ')'. For Tp(a,b,x,y) the third comma is at index 8, phi is "y", and
	 * the tail resumes at 0 + 7 + 4 = 11, where 7 counts "Tp(", three commas and ")".
	 */
	public String parseTp(String s) {
		String result = "";

		final int BLOCK_SIZE = 3;
		final int PHI_SIZE = 7;

		while (true) {
			// Taking the rightmost call first, after the Tc calls right of it, expands nested calls
			// before their enclosing call is split.
			int indx = s.lastIndexOf("Tp(");
			if (indx < 0) {
				if (result == "")
					return s;
				else
					return result;
			} else {
				s = s.substring(0, indx) + parseTc(s.substring(indx));
				String i = s.substring(indx + BLOCK_SIZE, s.indexOf(",", indx));
				String j = s.substring(indx + BLOCK_SIZE + 1 + i.length(),
						s.indexOf(",", indx + BLOCK_SIZE + 1 + i.length()));
				String psi = s.substring(indx + BLOCK_SIZE + 2 + i.length() + j.length(),
						s.indexOf(",", indx + BLOCK_SIZE + 2 + i.length() + j.length()));
				int opening = indx + BLOCK_SIZE + 2 + i.length() + j.length() + psi.length();
				String phi = s.substring(indx + BLOCK_SIZE + 3 + i.length() + j.length() + psi.length(),
						getParenthesisIndex(s, opening));
				result = s.substring(0, indx) + Tp(i, j, psi, phi) + s.substring(indx + PHI_SIZE + i.length()
						+ j.length() + psi.length() + phi.length());
				if (result != "") {
					s = result;
				}
			}
		}

	}

	/**
	 * Splits arguments like parseTp but without the nested pass; taking the rightmost call first
	 * expands an inner Tc before the outer one is split.
	 */
	public String parseTc(String s) {
		String result = "";

		final int BLOCK_SIZE = 3;
		final int PHI_SIZE = 7;

		while (true) {
			int indx = s.lastIndexOf("Tc(");
			if (indx < 0) {
				if (result == "")
					return s;
				else
					return result;
			} else {
				String i = s.substring(indx + BLOCK_SIZE, s.indexOf(",", indx));
				String j = s.substring(indx + BLOCK_SIZE + 1 + i.length(),
						s.indexOf(",", indx + BLOCK_SIZE + 1 + i.length()));
				String psi = s.substring(indx + BLOCK_SIZE + 2 + i.length() + j.length(),
						s.indexOf(",", indx + BLOCK_SIZE + 2 + i.length() + j.length()));
				int opening = indx + BLOCK_SIZE + 2 + i.length() + j.length() + psi.length();
				String phi = s.substring(indx + BLOCK_SIZE + 3 + i.length() + j.length() + psi.length(),
						getParenthesisIndex(s, opening));
				result = s.substring(0, indx) + Tc(i, j, psi, phi) + s.substring(indx + PHI_SIZE + i.length()
						+ j.length() + psi.length() + phi.length());
				if (result != "") {
					s = result;
				}
			}
		}

	}

	/**
	 * Prints res, then returns true when it has as many '(' as ')'. Order is not checked, so ")("
	 * also passes.
	 */
	public boolean correctParenthese(String res) {
		System.out.println(res);
		int cnt = 0;
		for (int i = 0; i < res.length(); i++) {
			if (res.charAt(i) == '(') {
				cnt++;
			}
			if (res.charAt(i) == ')') {
				cnt--;
			}
		}
		return cnt == 0;
	}

	/**
	 * Scans from just after opening, counting nested '(' so each one is skipped together with its
	 * ')', and returns the index of the first unmatched ')'. If there is none, it returns the last
	 * index of the string.
	 */
	public int getParenthesisIndex(String in, int opening) {
		int cnt = 0;
		for (int i = opening + 1; i < in.length(); i++) {
			if (in.charAt(i) == ')') {
				if (cnt == 0)
					return i;
				else
					cnt--;
			} else if (in.charAt(i) == '(') {
				cnt++;
			}

		}
		return in.length() - 1;
	}

	/**
	 * An empty input comes back as is, without "SPEC" or ";". All Tp calls are expanded before any
	 * Tc calls left outside them.
	 */
	public String action(String s) {
		if (!"".equals(s)) {
			s = "SPEC " + s;
			// Every ']' becomes a space; '[' is kept.
			s = s.replace("]", " ");
			s = s.replace("AND", " & ");
			s = s.replace("and", " & ");
			s = s.replace("OR", " | ");
			s = parseTp(s);
			s = parseTc(s);
			// Runs after the expansions, so an EF or AF inside the generated text also gets a
			// space.
			s = s.replace("EF", "EF ");
			s = s.replace("AF", "AF ");
			s = s + ";";
		}
		return s;
	}

	/**
	 * Prints the SMV text for the call Tc(i,j,psi,phi).
	 */
	public static void main(String[] args) {
		String input = "Tc(i,j,psi,phi)";
		TCtlToSMV one = new TCtlToSMV();
		System.out.println(one.action(input));
	}
}
