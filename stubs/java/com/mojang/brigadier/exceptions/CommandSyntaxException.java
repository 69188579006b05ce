// Stand-in for Brigadier (no registry here serves it): the error of a failed parse or run.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	private final boolean unknown;

	public CommandSyntaxException(String message, boolean unknown) {
		super(message);
		this.unknown = unknown;
	}

	public boolean isUnknown() {
		return unknown;
	}
}
