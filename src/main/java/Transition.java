/*
 * Holds one transition as three references set by the constructor: the source state, the agent's
 * own action, and a map from other agents' names to the action each one must take.
 */
import java.util.Map;

/**
 * A transition of one agent: taken from source with localAction, once every other agent named in
 * externalActions takes the action it is mapped to.
 */
public class Transition {

	private String source;
	private String localAction;
	/**
	 * An empty map names no partner, as in the buyer's pay transition in the example.
	 */
	private Map<String, String> externalActions;

	public Transition(String source, String localAction, Map<String, String> externalActions) {
		this.source = source;
		this.localAction = localAction;
		this.externalActions = externalActions;
	}

	public String getSource() {
		return source;
	}

	public String getLocalAction() {
		return localAction;
	}

	public Map<String, String> getExternalActions() {
		return externalActions;
	}
}
