/*
 * Contract for reading string, numeric and presence values by key from an untyped source object,
 * plus serializing a list to JSON.
 */
package app.json;

import java.util.List;

/*
** 对象的一个取值器
*/
public interface ValueReader {

	public String  getString(Object obj, String key);
	
	public float   getFloat(Object obj,String key);
	
	public int     getInt(Object obj,String key);
	
	public long    getLong(Object obj,String key);
	
	public double  getDouble(Object obj,String key);
	
	public boolean  hasKey(Object obj, String key);
	
	public String listToJson(List<?> objList); 
	
}
