/*
 * Declares one call that takes a content string and returns nothing.
 */
package com.draronex.sh.framework;

public interface ZZAppTranserTaskService {
	void zzAppTranser(String content);
}
