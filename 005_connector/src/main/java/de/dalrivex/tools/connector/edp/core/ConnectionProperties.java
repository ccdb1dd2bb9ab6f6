package de.dalrivex.tools.connector.edp.core;

import java.util.Objects;

/**
 * The settings of a connection to an ERP server: host, client (mandant) and password.
 */
public class ConnectionProperties {

	/**
	 * All fields are final, so an instance never changes once made.
	 */
	private final String host;

	private final String mandant;

	private final String password;

	/**
	 * @param host the host of the ERP server
	 * @param mandant the client (mandant) on the server
	 * @param password the password
	 */
	public ConnectionProperties(String host, String mandant, String password) {
		this.host = host;
		this.mandant = mandant;
		this.password = password;
	}

	public String getHost() {
		return host;
	}

	public String getMandant() {
		return mandant;
	}

	public String getPassword() {
		return password;
	}

	@Override
	public boolean equals(Object obj) {
		// Also false for null.
		if (!(obj instanceof ConnectionProperties)) {
			return false;
		}
		ConnectionProperties other = (ConnectionProperties) obj;
		// All three fields decide equality, password included. A changed password therefore counts
		// as new settings, and Connection.setProperties ends the sessions. Null fields are equal
		// to null fields.
		return Objects.equals(host, other.host) && Objects.equals(mandant, other.mandant) && Objects.equals(password, other.password);
	}

	@Override
	public int hashCode() {
		return Objects.hash(host, mandant, password);
	}
}
