/*
 * Holds two shared four-character failure code strings as public constants.
 */
package com.draronex.sh.frontier;

abstract public class Constant {

	public static final String FAILURE_SYSTEM = "FFFF";
	public static final String FAILURE_NOT_SUPPORTED = "FFFE";
}
