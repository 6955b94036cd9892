/*
 * One level's word and saved progress, as read from and written to each level element.
 */
package com.helper;

public class Level {
	public String id;
	public String wordLevel="";
	public boolean pass=false;
	public String wrongletters="";
	public int reveal=0;
	public int remove=0;
	public String enterletters="";
}
