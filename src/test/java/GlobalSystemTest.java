/*
 * Checks GlobalSystem on two agents, where Qb's recv waits on Pa's send. Agents are indexed by
 * their position in the list, so Pa is 0 and Qb is 1 in the values and transitionned arrays.
 * process removes agents from a set the caller owns as they move. The tests also check name lookup
 * and that both accessibility methods build new definitions instead of adding to the given set.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

public class GlobalSystemTest {

	// The transition's strings are equal to the state and action but separate objects.
	private final Agent pa = new Agent("Pa", "p0", Map.of("p0", List.of("send")),
			List.of(new Transition(new String("p0"), new String("send"), Map.of())));
	private final Agent qb = new Agent("Qb", "q0", Map.of("q0", List.of("recv")),
			List.of(new Transition("q0", "recv", Map.of("Pa", "send"))));

	/**
	 * Each test gets a fresh, initialised system, so no state carries over between tests.
	 */
	private GlobalSystem started() {
		GlobalSystem gs = new GlobalSystem();
		gs.setAgents(Arrays.asList(pa, qb));
		gs.init();
		return gs;
	}

	@Test
	public void processRemovesTheAgentThatSynchronises() {
		GlobalSystem gs = started();
		Set<Agent> left = new TreeSet<Agent>(List.of(pa, qb));
		// After the first call Pa, which needs no partner, is gone and has recorded send; Qb is
		// still waiting. The second call lets Qb match that send, which empties the set.
		gs.process(left);
		assertEquals(Set.of(qb), left);
		assertEquals("send", gs.values[0]);
		gs.process(left);
		assertTrue(left.isEmpty());
	}

	@Test
	public void processRollsBackWhenThePartnerActionDiffers() {
		GlobalSystem gs = started();
		Set<Agent> left = new TreeSet<Agent>(List.of(qb));
		// Only Qb is in the set, so Pa's send is never taken. The test expects Qb to stay, its
		// value to go back to the empty string and its flag to be cleared.
		gs.process(left);
		assertEquals(Set.of(qb), left);
		assertEquals("", gs.values[1]);
		assertFalse(gs.transitionned[1]);
		assertTrue(gs.transitionned[0]);
	}

	@Test
	public void getIndxByNameGivesThePositionOrTheCount() {
		GlobalSystem gs = started();
		assertEquals(1, gs.getIndxByName("Qb"));
		// An unknown name gives the agent count, 2 here, and not a negative marker.
		assertEquals(2, gs.getIndxByName("Zz"));
	}

	@Test
	public void evaluateAccesibilityReplacesTheSetWithSixDefinitions() {
		// "old" is seeded to show the call clears the set first.
		Set<String> acc = new HashSet<String>(Set.of("old"));
		new GlobalSystem().EvaluateAccesibility(acc);
		assertEquals(6, acc.size());
		assertFalse(acc.contains("old"));
		String ps = " := Pil0.state = p2 | Pil0.state = p5 | Pil0.state = p9 | Pil0.state = p11 | Pil0.state = p12"
				+ " | Pil0.state = p13 | Pil0.state = p14 ;";
		assertEquals(1, acc.stream().filter(d -> d.endsWith(ps)).count());
	}

	@Test
	public void validateAccessibilityGivesThreeDefinitionsPerFullGroupOfSix() {
		GlobalSystem gs = new GlobalSystem();
		Set<String> acc = new HashSet<String>(Set.of("old"));
		// The same acc is passed both times: 14 is expected to give six definitions, and 5 gives
		// none.
		assertEquals(6, gs.validateAccessibility(acc, 14).size());
		assertEquals(0, gs.validateAccessibility(acc, 5).size());
	}
}
