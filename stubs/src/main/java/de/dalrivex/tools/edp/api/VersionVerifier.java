package de.dalrivex.tools.edp.api;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the EDP API (outside code that cannot be had): compares ERP version numbers such as
 * <code>2019r4n00</code> (year, release, patch level), number by number.
 */
public class VersionVerifier {

	private static final Pattern NUMBER = Pattern.compile("\\d+"); //$NON-NLS-1$

	/**
	 * @param required the oldest version accepted
	 * @param version the version to check
	 * @return <code>true</code> if the version is the required one or newer; <code>false</code> if it
	 *         is older or unknown (<code>null</code>)
	 */
	public static boolean isSameOrNewer(String required, String version) {
		if (version == null) {
			return false;
		}
		List<Long> req = numbers(required);
		List<Long> ver = numbers(version);
		for (int i = 0; i < Math.max(req.size(), ver.size()); i++) {
			long r = i < req.size() ? req.get(i) : 0;
			long v = i < ver.size() ? ver.get(i) : 0;
			if (v != r) {
				return v > r;
			}
		}
		return true;
	}

	private static List<Long> numbers(String version) {
		List<Long> result = new ArrayList<Long>();
		if (version != null) {
			Matcher m = NUMBER.matcher(version);
			while (m.find()) {
				result.add(Long.valueOf(m.group()));
			}
		}
		return result;
	}
}
