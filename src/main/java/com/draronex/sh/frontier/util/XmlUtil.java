package com.draronex.sh.frontier.util;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Flattens a UM message: each element without child elements maps its name to its text; a LIST
 * element becomes a List with one Map per ROWS child.
 */
public class XmlUtil {

	public static Map<String,Object> parse(String xml) throws Exception {
		Element root=new SAXReader().read(new StringReader(xml)).getRootElement();
		Map<String,Object> properties=new HashMap<String,Object>();
		collect(root,properties);
		return properties;
	}

	/**
	 * Nested elements are flattened into one map, so a later element with the same name overwrites
	 * an earlier one. The root's own text is never stored.
	 */
	private static void collect(Element element,Map<String,Object> properties){
		for(Element child:element.elements()){
			if("LIST".equals(child.getName())){
				List<Map<String,Object>> rows=new ArrayList<Map<String,Object>>();
				for(Element row:child.elements("ROWS")){
					Map<String,Object> rowMap=new HashMap<String,Object>();
					collect(row,rowMap);
					rows.add(rowMap);
				}
				// The key is always "LIST", so a second LIST element replaces the first.
				properties.put(child.getName(),rows);
			}else if(child.elements().isEmpty()){
				properties.put(child.getName(),child.getText());
			}else{
				collect(child,properties);
			}
		}
	}
}
