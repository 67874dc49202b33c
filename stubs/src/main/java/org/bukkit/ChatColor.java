// Stands in for Bukkit's ChatColor: colour and format codes, written as the section sign and the code.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	GOLD('6'), AQUA('b'), YELLOW('e'), GREEN('a'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])", Pattern.CASE_INSENSITIVE)
				.matcher(text).replaceAll(match -> "\u00a7" + match.group(1).toLowerCase());
	}

	public static String stripColor(String text) {
		return text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
	}
}
