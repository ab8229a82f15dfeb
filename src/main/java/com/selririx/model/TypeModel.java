/*
 * Groups cartoons under one category name; Serializable like the models it holds.
 */
package com.selririx.model;

import java.io.Serializable;
import java.util.List;

public class TypeModel implements Serializable
{

	/** 类型名字 */
	public String name;

	/** 动漫 */
	public List<CartoonModel> cartoons;

}
