/*
 * Holds an agent's fixed description: its initial state, the action list of each state, and its
 * transitions. It also holds a current state, which stays null until init copies the initial state
 * into it. The constructor keeps the given map and list references, and the getters return them
 * directly. compareTo goes by name only, so in a TreeSet two agents with equal names count as one.
 */
import java.util.List;
import java.util.Map;

/**
 * One agent of a GlobalSystem: its name, the actions each state offers and its transitions.
 * Agents are ordered by name.
 */
public class Agent implements Comparable<Agent> {

	private String name;
	private String initialState;
	private String currentState;
	private Map<String, List<String>> actions;
	private List<Transition> transitions;

	public Agent(String name, String initialState, Map<String, List<String>> actions, List<Transition> transitions) {
		this.name = name;
		this.initialState = initialState;
		this.actions = actions;
		this.transitions = transitions;
	}

	public String getName() {
		return name;
	}

	public String getCurrentState() {
		return currentState;
	}

	/**
	 * The actions that this state offers, in their given order.
	 */
	public List<String> getActionFromState(String state) {
		// Map.get gives null for a state with no entry in the actions map.
		return actions.get(state);
	}

	public List<Transition> getStateTransitions() {
		return transitions;
	}

	/**
	 * The current state becomes the initial state.
	 */
	public void init() {
		currentState = initialState;
	}

	@Override
	public int compareTo(Agent o) {
		return name.compareTo(o.name);
	}
}
