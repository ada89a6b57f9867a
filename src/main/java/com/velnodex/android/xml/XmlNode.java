/*
 * Represents one element of a parsed XML tree: a name, an attribute map, optional inner text, and
 * an ordered list of children that only package code can add to. toString rebuilds the markup
 * recursively from this tree.
 */
package com.velnodex.android.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XmlNode
{
	private ArrayList<XmlNode> mChildren = new ArrayList<XmlNode>();
	private String mName;
	private HashMap<String, String> mAttributes;
	private String mText;
	
	XmlNode(String name, HashMap<String, String> attributes)
	{
		mName = name;
		// The attributes are copied, so later changes to the caller's map do not reach the node.
		mAttributes = new HashMap<String, String>(attributes);
	}
	
	void addChild(XmlNode node)
	{
		mChildren.add(node);
	}
	
	public List<XmlNode> getChildren()
	{
		return Collections.unmodifiableList(mChildren);
	}
	
	public Map<String, String> getAttributes()
	{
		return mAttributes;
	}
	
	public String getAttribute(String name)
	{
		return mAttributes.get(name);
	}
	
	public String getName()
	{
		return mName;
	}
	
	public String getInnerText()
	{
		return mText;
	}
	
	void setInnerText(String text)
	{
		mText = text;
	}
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder("<");
		sb.append(mName);
		// Attribute order follows HashMap iteration, not document order.
		for(Map.Entry<String, String> de: mAttributes.entrySet())
		{
			sb.append(attributeToString(de.getKey(), de.getValue()));
		}
		
		// An element with no children and no text prints as self-closing, so name a with attribute
		// x=1 gives <a x="1"/>. Otherwise the text comes before all the children.
		if(mChildren.size() == 0 && mText == null)
		{
			sb.append("/>");
		}
		else
		{
			sb.append(">");
			
			if(mText != null)
			{
				sb.append(mText);				
			}
			
			for(XmlNode node: mChildren)
			{
				sb.append(node.toString());
			}
			sb.append("</");
			sb.append(mName);
			sb.append('>');
		}
		
		return sb.toString();
	}
	
	private String attributeToString(String name, String value)
	{
		return new StringBuilder(" ").append(name).append("=\"").append(value).append("\"").toString();
	}
}
