/*
 * Lets an object load and save its own state through two calls that take no arguments.
 */
package com.weldevel.mjsq.vo;

public interface ISave {
	public void load();
	public void save();
}
