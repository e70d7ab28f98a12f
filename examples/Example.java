/*
 * Translates two trust formulas with TCtlToSMV and prints the SPEC lines. Then builds a two-agent
 * system where the seller's deliver transition waits on the buyer's pay, and calls process twice
 * on one shared set of agents, printing who is left after each call. Last it prints the
 * accessibility definitions and a hash.
 */
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * Calls the library parts once each. Run after the build with
 * java -cp target/classes examples/Example.java
 */
public class Example {

	public static void main(String[] args) {
		FormulaeTransfomer transformer = new TCtlToSMV();
		System.out.println(transformer.parse("Tp(i,j,x,(a OR b))"));
		System.out.println(transformer.parse("AG Tc(i,j,x,EFy)"));

		Agent buyer = new Agent("Buyer", "b0", Map.of("b0", List.of("pay")),
				List.of(new Transition("b0", "pay", Map.of())));
		Agent seller = new Agent("Seller", "s0", Map.of("s0", List.of("deliver")),
				List.of(new Transition("s0", "deliver", Map.of("Buyer", "pay"))));
		GlobalSystem system = new GlobalSystem();
		// init comes after setAgents, the same order the tests use.
		system.setAgents(Arrays.asList(buyer, seller));
		system.init();
		// TreeSet orders agents with Agent.compareTo, so Buyer comes before Seller; process
		// removes agents from this same set across both calls.
		Set<Agent> left = new TreeSet<Agent>(List.of(buyer, seller));
		for (int i = 0; i < 2; i++) {
			system.process(left);
			System.out.println("left: " + left.stream().map(Agent::getName).collect(Collectors.toList()));
		}

		Set<String> acc = new HashSet<String>();
		// The test expects this call to replace whatever acc held with six definitions.
		system.EvaluateAccesibility(acc).forEach(System.out::println);
		system.validateAccessibility(acc, 12).forEach(System.out::println);
		System.out.println(HashingData.getHash());
	}
}
