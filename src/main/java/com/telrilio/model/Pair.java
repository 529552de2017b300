/*
 * Serializable pair of key and value strings, with public fields and no methods.
 */
package com.telrilio.model;

import java.io.Serializable;

public class Pair implements Serializable
{
	/**
	 * 键值对
	 */
	public String key;
	public String value;

	
}
