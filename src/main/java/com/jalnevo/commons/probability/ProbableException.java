/*
 * Checked exception that carries only a message, thrown by the probability builders.
 */
package com.jalnevo.commons.probability;

public class ProbableException extends Exception {

	private static final long serialVersionUID = 1L;

	public ProbableException(String message) {
		super(message);
	}
}
