package de.dalrivex.tools.connector;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HostnameComparerTest {

	@Test
	void sameHostUnderTwoNames() {
		assertTrue(HostnameComparer.isSameHost("localhost", "127.0.0.1"));
	}

	@Test
	void unknownHostIsNotTheSame() {
		// The .invalid domain is reserved and never resolves, so this host cannot match.
		assertFalse(HostnameComparer.isSameHost("localhost", "no-such-host.invalid"));
	}
}
