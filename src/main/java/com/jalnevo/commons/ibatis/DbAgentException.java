/*
 * Checked exception for DAO failures that keeps its own copy of the message, so a wrapped cause
 * reports only the cause's message text from getMessage.
 */
package com.jalnevo.commons.ibatis;

public class DbAgentException extends Exception {

	private static final long serialVersionUID = 1L;

	private String message = null;

	public DbAgentException() {
		super("");
	}

	public DbAgentException(String message) {
		super(message);
		this.message = message;
	}

	public DbAgentException(String message, Throwable cause) {
		super(message, cause);
		this.message = message;
	}

	public DbAgentException(Throwable cause) {
		super(cause);
		this.message = cause.getMessage();
	}

	@Override
	public String getMessage() {
		return message;
	}
}
