/*
 * Models agents that step together. setAgents stores the agent list and its size, and init resets
 * every agent and then calls next, which sizes values and transitionned with one slot per agent.
 * process lets an agent fire its first matching transition only when each partner agent that
 * transition names already shows the required action in values. Agents are matched to slots by
 * their position in the list, through getIndxByName. EvaluateAccesibility and
 * validateAccessibility fill a caller's set with fixed definition lines built from hardcoded
 * numbers and never read the agents.
 */
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class GlobalSystem {

	private int numberOfAgents;
	private List<Agent> agents;
	/**
	 * Action each agent has committed to in the current step, indexed by the agent's position in
	 * agents; an empty string means none yet.
	 */
	String[] values;
	/**
	 * Per-agent flag with the same indexing as values; a slot is set false when that agent's
	 * action blocks a transition.
	 */
	boolean[] transitionned;
	private StringBuilder accessibility;

	private void run() {

	}

	/**
	 * Recreates both arrays at numberOfAgents length, with each slot starting as an empty action
	 * marked true, before looping over the agents still left to fire.
	 */
	private void next() {
		Set<Agent> left = new TreeSet<Agent>();
		values = new String[numberOfAgents];
		transitionned = new boolean[numberOfAgents];
		for (int i = 0; i < values.length; i++) {
			values[i] = "";
			transitionned[i] = true;
		}
		while (!left.isEmpty()) {
			process(left);
		}
	}

	/**
	 * Tries one step for the first agent in left. It picks the first action offered in the agent's
	 * current state and the first transition from that state with that local action; when there is
	 * no such transition, left is untouched.
	 */
	public void process(Set<Agent> left) {
		Agent f = left.iterator().next();
		String state = f.getCurrentState();
		String action = f.getActionFromState(state).get(0);
		List<Transition> trans = f.getStateTransitions().stream().filter(t -> t.getSource().equals(f.getCurrentState()))
				.filter(t -> t.getLocalAction().equals(action)).collect(Collectors.toList());
		Transition t = null;
		if (trans != null && !trans.isEmpty()) {
			t = trans.get(0);
		}
		if (t != null) {
			int indice = getIndxByName(f.getName());
			values[indice] = action;
			boolean done = true;
			// Copy taken so a failed attempt can undo the flags changed while checking partners.
			boolean[] snapshot = transitionned.clone();
			// Each entry maps a partner agent's name to the action it must already hold. The loop
			// stops at the first partner whose value differs, e.g. a partner holding "" when "b"
			// is required.
			for (Map.Entry<String, String> pair : t.getExternalActions().entrySet()) {
				String eAction = pair.getValue();
				String eAgent = pair.getKey();
				int indx = getIndxByName(eAgent);
				if (!values[indx].equals(eAction)) {
					transitionned[indx] = false;
					done = false;
					break;
				} else {
					transitionned[indx] = true;
					values[indx] = eAction;
				}
			}
			// On success the agent keeps its action in values and leaves the set, so the loop in
			// next moves on to another agent.
			if (done) {
				transitionned[indice] = true;
				left.remove(f);
				return;
			} else {

				// On failure the flags are rolled back, then this agent is marked not transitioned
				// and its action cleared, which leaves it in left to retry.
				transitionned = snapshot;
				transitionned[indice] = false;
				values[indice] = "";
				return;
			}
		} else {
			return;
		}
	}

	/**
	 * Linear search that returns the position of the first agent with that name; when no name
	 * matches, it returns agents.size(), one past the last slot of values.
	 */
	public int getIndxByName(String name) {
		int res = 0;
		for (Agent a : agents) {
			if (a.getName().equals(name)) {
				return res;
			} else {
				res++;
			}
		}
		return res;
	}

	/**
	 * Sizes values from the count set by setAgents, so setAgents must come first, puts every agent
	 * in its initial state, then calls next, which fills values and transitionned.
	 */
	public void init() {
		values = new String[numberOfAgents];
		for (Agent a : agents) {
			a.init();
		}
		next();
	}

	/**
	 * Clears acc and fills it with six definition lines, one per ordered pair of the names in ns.
	 * Each line joins "<agent>.state = <letter><n>" terms with " | " over one number array and
	 * ends with " ;"; for ps the terms begin "Pil0.state = p2 | Pil0.state = p5". The same set is
	 * returned.
	 */
	public Set<String> EvaluateAccesibility(Set<String> acc) {
		acc.clear();
		int[] ps =  {2,5,9,11,12,13,14};
		int[] sp =  {1,5,9,11,12,13,14};
		int[] se =  {1,5,9,11,12,13,14,16};
		int[] es =  {2,5,9,11,12,13,14,16};
		int[] pe =  {2,3,6,9,11,12,13,14};
		int[] ep =  {2,3,6,9,11,12,13,14};
		String[] ns = { new String(
				new char[] { 'E', 'm', 'e', 'r', 'g', 'e', 'n', 'c', 'y' }), new String(new char[] { 'P', 'i', 'l', 'o', 't' }),
				new String(new char[] { 'S', 'o', 'f', 't', 'w', 'a', 'r', 'e' }) ,};

		StringBuilder base = new StringBuilder("alpha-" + ns[1] + "-alpha-" + ns[2] + " := ");
		// The separator goes before every term except the first, so seven numbers give six " | ".
		for (int i = 0; i < ps.length; i++) {
			if (i != 0) {
				base.append(" | ");
			}
				base.append("Pil0.state = p" + ps[i]);
		}
		base.append(" ;");
		acc.add(base.toString());
		
		
		 base = new StringBuilder("alpha-" + ns[2] + "-alpha-" + ns[1] + " := ");
			for (int i = 0; i < sp.length; i++) {
				if (i != 0) {
					base.append(" | ");
				}
					base.append("Sof1.state = c" + sp[i]);
			}
			base.append(" ;");
			acc.add(base.toString());
		
		
		base = new StringBuilder("alpha-" + ns[2] + "-alpha-" + ns[0] + " := ");
		for (int i = 0; i < se.length; i++) {
			if (i != 0) {
				base.append(" | ");
			}
				base.append("Sof1.state = c" + se[i]);
		}
		base.append(" ;");
		acc.add(base.toString());
		
		
		base = new StringBuilder("alpha-" + ns[0] + "-alpha-" + ns[2] + " := ");
		for (int i = 0; i < es.length; i++) {
			if (i != 0) {
				base.append(" | ");
			}
				base.append("Eme2.state = e" + es[i]);
		}
		base.append(" ;");
		acc.add(base.toString());
		
		
		base = new StringBuilder("alpha-" + ns[1] + "-alpha-" + ns[0] + " := ");
		for (int i = 0; i < pe.length; i++) {
			if (i != 0) {
				base.append(" | ");
			}
				base.append("Pil0.state = p" + pe[i]);
		}
		base.append(" ;");
		acc.add(base.toString());
		
		
		base = new StringBuilder("alpha-" + ns[0] + "-alpha-" + ns[1] + " := ");
		for (int i = 0; i < ep.length; i++) {
			if (i != 0) {
				base.append(" | ");
			}
				base.append("Eme2.state = e" + ep[i]);
		}
		base.append(" ;");
		acc.add(base.toString());
		
		
		return acc;
	}

	/**
	 * Clears acc, then adds three lines for each complete group of six in k. number = k / 6 rounds
	 * down, so k = 13 gives two groups and any k below 6 leaves acc empty.
	 */
	public Set<String> validateAccessibility(Set<String> acc, int k) {
		acc.clear();
		int number = k / 6;
		String a1 = new String(new char[] { 'D', 'E', 'F', 'I', 'N', 'E', ' ', 'a', 'l', 'p', 'h', 'a', '-', 'P', 'o',
				'l', 'i', 'c', 'y', '_', 'H', 'o', 'l', 'd', 'e', 'r', '_' });
		String a2 = new String(new char[] { '-', 'a', 'l', 'p', 'h', 'a', '-', 'C', 'a', 'l', 'l', '_', 'C', 'e', 'n',
				't', 'e', 'r', '_' });
		String a3 = new String(new char[] { ' ', ':', '=', ' ', 'C', 'a', 'l' });
		String a4 = new String(new char[] { '.', 's', 't', 'a', 't', 'e', ' ', '=', ' ' });
		String a5 = new String(new char[] { 'c', '9', ' ', ';' });
		String b2 = new String(new char[] { '-', 'a', 'l', 'p', 'h', 'a', '-', 'I', 'n', 's', 'u', 'r', 'e', 'r', '_' });
		String b3 = new String(new char[] { ' ', ':', '=', ' ', 'P', 'o', 'l' });
		String b5 = new String(new char[] { 'p', 'h', '2', '4', ' ', ';' });
		String c1 = new String(new char[] { 'D', 'E', 'F', 'I', 'N', 'E', ' ', 'a', 'l', 'p', 'h', 'a', '-', 'R', 'e',
				'p', 'a', 'i', 'r', 'e', 'r', '_' });
		String c3 = new String(new char[] { ' ', ':', '=', ' ', 'I', 'n', 's' });
		String c5 = new String(new char[] { 'i', '2', '0', ' ', ';' });

		// Group i inserts i + 1 twice, plus the offsets 6i + 2, 6i and 6i + 1, into its three
		// lines: for i = 0 these are 2, 0 and 1, and for i = 1 they are 8, 6 and 7.
		for (int i = 0; i < number; i++) {
			String a = a1 + (i + 1) + a2 + (i + 1) + a3 + (2 + i * 6) + a4 + a5;
			String b = a1 + (i + 1) + b2 + (i + 1) + b3 + (0 + i * 6) + a4 + b5;
			String c = c1 + (i + 1) + b2 + (i + 1) + c3 + (1 + i * 6) + a4 + c5;
			acc.add(a);
			acc.add(b);
			acc.add(c);
		}
		return acc;
	}

	/**
	 * Keeps the caller's list and fixes numberOfAgents at its current size, so agents added later
	 * get no slot in values until this is called again.
	 */
	public void setAgents(List<Agent> a) {
		this.agents = a;
		this.numberOfAgents = agents.size();
	}

}
