/*
 * Holds one ring parsed by Gson; JSON "title" fills name and JSON "name" fills content.
 */
package com.daltezo.adapter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Ringsinfo implements Serializable{
	
	@SerializedName("id")
	public String id;
	@SerializedName("title")
	public String name;
	@SerializedName("name")
	public String content;
	
}
