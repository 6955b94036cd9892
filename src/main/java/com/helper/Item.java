/*
 * A character paired with an int index, which the constructor sets to -1.
 */
package com.helper;

public class Item{
	public char charS;
	public int idS;
	
	public Item() {
		idS=-1;
	}
}
