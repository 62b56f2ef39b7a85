/*
 * Supplies the string that KeyedTask compares to decide whether two tasks are equal.
 */
package com.dordeno.mobile.engine.task;

/**
 * 描述:线程池任务key
 */

public interface TaskKey {
	String getTaskEqualKey();
}
