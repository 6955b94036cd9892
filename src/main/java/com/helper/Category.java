/*
 * One category of the word game, holding its stages in order.
 */
package com.helper;

import java.util.ArrayList;

public class Category {
	public String id = "";
	public String name = "";
	public String desc = "";
	public ArrayList<Stage> stages = new ArrayList<Stage>();
}
