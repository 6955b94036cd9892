/*
 * A stage's id, whether it can be played, and its levels in order.
 */
package com.helper;

import java.util.ArrayList;

public class Stage {
	public String id="";
	public boolean unlocked=false;
	public ArrayList<Level> levels = new ArrayList<Level>(4);
}
